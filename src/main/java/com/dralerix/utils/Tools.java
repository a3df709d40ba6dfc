/*
 * Static helpers for angle conversion, point rotation, resource lookups, window and screen size,
 * and bitmap release. They also pack ints into 4 little-endian bytes for saving to private or
 * external files. intTobyte and intToByte write the same byte order that bytesToInt reads back.
 * The window-size and writeFile helpers go through the shared Director.
 */
package com.dralerix.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.DisplayMetrics;

import com.dralerix.frame.Director;
import com.dralerix.types.CCPoint;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/** General Tools (java, android)
 */
public class Tools {
    /**
     * These are π/180 and 180/π as floats, so radToDeg(3.1415927f) gives about 180.
     */
    public static final float DEG_TO_RAD = 0.017453292F;
    public static final float RAD_TO_DEG = 57.295776F;
    
    public static float radToDeg(float rad) {
        return rad * RAD_TO_DEG;
    }
    
    public static float DegToRad(float deg) {
        return deg * DEG_TO_RAD;
    }
    
    /**
     * Rotates src about ori by rad; in a y-up frame a positive angle turns clockwise. For example,
     * src (1,0) about ori (0,0) with rad π/2 gives roughly (0,-1).
     */
    public static CCPoint rotation(CCPoint src, CCPoint ori,float rad)
    {
    	CCPoint dst = CCPoint.zero();
    	float x = src.x - ori.x;
    	float y = src.y - ori.y;
    	dst.x = (float)(ori.x + x*Math.cos(rad) + y*Math.sin(rad));
    	dst.y = (float)(ori.y + y*Math.cos(rad) - x*Math.sin(rad));
    	return dst;
    }
    
    public static float getDimension(Context context, int id) {
        return context.getResources().getDimension(id);
    }
    
    public static String getString(Context context, int id) {
        return context.getResources().getString(id);
    }

    /**
     * Integer.valueOf throws NumberFormatException on non-numeric text, and the boxed result is
     * unboxed on return.
     */
    public static int stringToInt(String s) {
        return Integer.valueOf(s);
    }

    public static float stringToFloat(String s) {
        return Float.parseFloat(s);
    }
    
    public static String[] getStringArray(Context context, int id) {
        return context.getResources().getStringArray(id);
    }
    public static float getWinWidth()
    {
    	return Director.sharedDirector().winSize().width;
    }
    public static float getWinHeight()
    {
    	return Director.sharedDirector().winSize().height;
    }

    public static void recycle(Bitmap bitmap) {
        if (!bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
    
    public static Bitmap getBitmap(Context aContext, int aId) {
        return BitmapFactory.decodeResource(aContext.getResources(), aId);
    }
    
    public static String getLanguageCode(Context context) {
        return context.getResources().getConfiguration().locale.getLanguage();
    }
    
    /**
     * context must be an Activity, otherwise the cast throws ClassCastException.
     */
    public static DisplayMetrics GetScreenRect(Context context)
	{
		DisplayMetrics dm = new DisplayMetrics();  
		Activity a = (Activity)context;
		a.getWindowManager().getDefaultDisplay().getMetrics(dm);  
     	return dm;
	}
    
    /**
     * Writes num little-endian into data[offset] through data[offset+3], so 0x12345678 becomes 78
     * 56 34 12. data needs at least offset+4 elements.
     */
    public static void intTobyte(byte[]data,int num,int offset)
    {
    	data[0+offset] = (byte)((num)&0xFF);
    	data[1+offset] = (byte)((num>>>8)&0xFF);
    	data[2+offset] = (byte)((num>>>16)&0xFF);
    	data[3+offset] = (byte)((num>>>24)&0xFF);
    }
    /**
     * Replaces the app-private file with the 4 bytes of integer. Try-with-resources closes the
     * stream, and any IOException makes the result false.
     */
    public static boolean writeFile(String fileName, int integer)
    {
    	byte b[] = new byte[4];
    	intTobyte(b,integer,0);
    	try (FileOutputStream fout = Director.sharedDirector().getActivity().openFileOutput(fileName, Context.MODE_PRIVATE)) {
			fout.write(b);
			fout.flush();
			return true;
		} catch (IOException e) {
			return false;
		}

    }
    /**
     * Appends 4 little-endian bytes to a file on external storage. Returns false when storage is
     * not mounted or the write fails.
     */
    public static boolean writeSdcard(String fileName, int integer)
    {
    	if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
    	byte b[] = new byte[4];
    	intTobyte(b,integer,0);

    	// 写入到sdcard中
	    File sdCardDir = Environment.getExternalStorageDirectory();
	    File saveFile = new File(sdCardDir, fileName);
		// The true flag opens the file in append mode, so each call adds 4 bytes after any already
		// there.
		try (FileOutputStream outStream = new FileOutputStream(saveFile,true)) {
	    outStream.write(b);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
    return true;
    	}
    	else
    	{
    	return false;
    	}
    }
    /**
     * Uses the same layout as intTobyte. For the top byte the mask is negative, so >>
     * sign-extends, but the byte cast keeps only the low 8 bits, which are still bits 24 to 31.
     */
    public static byte[] intToByte(int num)
    {
    	byte[] b = new byte[4];
    	b[0] = (byte)(num & 0xFF);
    	b[1] = (byte)((num & 0xFF00) >> 8);
    	b[2] = (byte)((num & 0xFF0000) >> 16);
    	b[3] = (byte)((num & 0xFF000000) >> 24);
    	return b;
    }
    /**
     * Inverse of intToByte: each shifted byte is masked so that sign extension from negative bytes
     * cannot spill into higher bits. For example, {78,56,34,12} gives 0x12345678. The buffer needs
     * at least 4 bytes.
     */
    public static int bytesToInt(byte[] buffer) 
    {
    	return ((buffer[0] & 0xFF) |
    	        ((buffer[1] << 8) & 0xFF00) |
    	        ((buffer[2] << 16) & 0xFF0000) |
    	        ((buffer[3] << 24) & 0xFF000000));
    }

}
