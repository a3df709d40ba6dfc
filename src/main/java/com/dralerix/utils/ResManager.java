/*
 * Indexes packed images and decodes them on request: an index resource maps each image name to a
 * byte offset in a second raw resource, and getBitmap seeks there to read and decode one image.
 * parseIndexFile must run first, because the map is only created there. Resources are reached
 * through the activity's static _sharedActivity, which must already be set.
 */
package com.dralerix.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zenvatra.Bullseye_Darts.free.Bullseye_Darts;
import com.zenvatra.Bullseye_Darts.free.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;

public class ResManager {
    private HashMap<String, Item> mItems;
    private static ResManager mSingleton;

    /**
     * Double-checked locking: the outer test skips the lock once the instance exists, and the
     * inner one stops two threads that both saw null from each creating an instance.
     */
    public static ResManager sharedSingleton() {
        if (mSingleton == null) {
            synchronized (ResManager.class) {
                if (mSingleton == null) {
                    mSingleton = new ResManager();
                }
            }
        }
        return mSingleton;
    }
    
    private ResManager() {
    }
    
    public void destructor() {
        Iterator<String> iter = mItems.keySet().iterator();
        Item item;
        while (iter.hasNext()) {
            item = mItems.get(iter.next());
            item.destructor();
        }
    }
    
    public void release() {
        mItems.clear();
    }
    
    /**
     * Reads the whole resource in one buffer sized by available() and skips the first line as a
     * header. Each later line is parsed as four tab-separated fields: name, index, offset and
     * size. A repeated name replaces the earlier entry, and repeated calls add to the same map.
     */
    public void parseIndexFile(String filename) {
        try {
            InputStream input = Bullseye_Darts._sharedActivity.getResources().openRawResource(R.drawable.index);
            byte[] buffer = new byte[input.available()];
            input.read(buffer);
            input.close();
            String lines[] = new String(buffer).split("\n");
            if (mItems == null) {
                mItems = new HashMap<String, Item>(lines.length - 1);
            }
            Item item;
            String args[];

            for (int i = 1; i < lines.length; i++) {
                args = lines[i].split("\t");
                item = new Item();
                item.mFilename = args[0].trim();
                item.mIndex = Integer.parseInt(args[1].trim());
                item.mPos = Long.parseLong(args[2].trim());
                item.mSize = Long.parseLong(args[3].trim());
                mItems.put(item.mFilename, item);
            }
        }  
        catch (IOException e) {
            e.printStackTrace();
        }
    }
    
    public Bitmap getBitmap(String binfile, String bmpfile) {
        Bitmap bitmap = null;
        Item item = mItems.get(bmpfile);
        if (item != null) {
            byte[] bytes = readBin(binfile ,item);
            bitmap = byteToBitmap(bytes);
        }
        
        return bitmap;
    }
    
    /**
     * Skips to the entry's offset, reads a 4-byte big-endian length, then reads that many bytes;
     * for example, the prefix 00 00 01 2C gives a length of 300. An IOException yields null.
     */
    private byte[] readBin(String filename, Item item) {
        byte[] bytes = null;
        try {
            InputStream is = Bullseye_Darts._sharedActivity.getResources().openRawResource(R.drawable.bitmap);
            is.skip(item.mPos);
            int length = (is.read() & 0xff) << 24;
            length |= (is.read() & 0xff) << 16;
            length |= (is.read() & 0xff) << 8;
            length |= is.read() & 0xff;
            bytes = new byte[length];
            is.read(bytes,0,bytes.length);
            is.close();
            System.gc();
        }
        catch (IOException e) {
        	bytes = null;
        	System.gc();
            e.printStackTrace();
        }
        
        return bytes;
    }
    
    private Bitmap byteToBitmap(byte[] b) {
        // Empty input returns null without calling the decoder.
        if (b.length != 0) {
            return BitmapFactory.decodeByteArray(b, 0, b.length);
        }
        else {
            return null;
        }
    }
    
    class Item {
        String mFilename;
        int mIndex;
        long mPos;
        long mSize;
        
        public boolean destructor() {
            return true;
        }
    }
}
