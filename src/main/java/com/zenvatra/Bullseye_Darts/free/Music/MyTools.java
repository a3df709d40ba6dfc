/*
 * Gathers static helpers: device queries for memory, screen size and rotation, toasts, logging,
 * resource lookup, opening a URI, bitmap merging and recycling. It also converts ints, shorts and
 * strings to and from byte arrays in little-endian order. The byte helpers read or write a
 * caller's array at an index, so the caller must leave room, and the string helpers take an
 * encoding name such as those in STR_Encoding_Name. One instance method tests whether a point
 * falls inside a polygon by scanline filling.
 */
package com.zenvatra.Bullseye_Darts.free.Music;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.util.Arrays;

public class MyTools {
	// 0 UTF-16LE, 1 GBK, 2 utf8
	public static final String[] STR_Encoding_Name = {"UTF-16LE","GBK","UTF-8"};
		
    public static String getMemoryInfo(Context context) {  
        StringBuffer sb = new StringBuffer();  
        ActivityManager am = (ActivityManager) context  
                .getSystemService(Context.ACTIVITY_SERVICE);  
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();  
        am.getMemoryInfo(memoryInfo);  
        // availMem is in bytes; shifting by 10 and 20 gives whole KiB and MiB, e.g. 3,145,728
        // bytes gives 3072k and 3M.
        sb.append("剩余内存:").append(memoryInfo.availMem >> 10).append("k");  
        sb.append(" 剩余内存:").append(memoryInfo.availMem >> 20).append("M");  
        sb.append(" 是否低内存:").append(memoryInfo.lowMemory);  
        return sb.toString();  
    }  
	
	public static void SetFullScreen(Activity activity){
		// Android requires window features to be requested before the activity sets its content,
		// so this must run early in onCreate.
		activity.requestWindowFeature(Window.FEATURE_NO_TITLE);   
		activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		 
	}

	public static int GetScreenWidth(Activity activity){
		DisplayMetrics dm = new DisplayMetrics();
		// A new DisplayMetrics is filled on each call, so width and height are two separate
		// queries of the default display.
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}
	
	public static int GetScreenHeight(Activity activity){
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.heightPixels;
	}
	
	public static void ShowNotice(Context ctx,String noticestr){
	    Toast toast = Toast.makeText(ctx, noticestr, Toast.LENGTH_SHORT);
	    toast.show();
	}
	
	@SuppressWarnings("deprecation")
	public static void GetScreenSizeAndOrientation(Activity activity){
		WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE); 
		// 屏幕宽度 
		int width = wm.getDefaultDisplay().getWidth(); 
		MyTools.Log("w = "+width); 
		// 屏幕高度 
		int height = wm.getDefaultDisplay().getHeight(); 
		MyTools.Log("h = "+height); 
		// The rotation: 1 and 3 (90° and 270°) are landscape, 0 and 2 portrait.
		int ori = wm.getDefaultDisplay().getOrientation(); 
		// 方法1：通过Display 对象获取
		if (ori == 1 || ori == 3) {
		  MyTools.Log("orientation is landscape"); 
		} else if (ori == 0 || ori == 2) { 
		  MyTools.Log("orientation is portrait"); 
		} else { 
		  MyTools.Log("orientation is undefined"); 
		}
	}		
	
    /**
     * Reads little-endian from pos, at most 4 bytes and at most data.length - 1 - pos of them, and
     * gives 0 when that count is not positive. For example, an 8-byte array at pos 2 gives count
     * 5, capped to 4, so bytes 2 to 5 combine as b2 + b3*256 + b4*65536 + b5*16777216.
     */
    public static int byteToInt(byte[] data, int pos) {
        int count = data.length - 1 - pos;
        if (count > 0) {
        if (count > 4) {
               count = 4;
        }
        }
        int res = 0;
        for (int i = 0; i < count; i++) {
               // 256 to the power i is the place value of byte i, at most 16777216 for i = 3,
               // which fits in an int.
               int shift = (int) Math.pow(256, i);
               res += (data[pos + i] & 0xff) * shift;
        }
        return res;
    }


    /**
     * Low byte first into buf[index..index+3], e.g. 0x01020304 becomes 04 03 02 01; the unsigned
     * shifts keep sign bits out.
     */
    public static void intTobyte(byte[] buf, int value,int index) {
		buf[index]= (byte) (value & 0xFF); 
		buf[index+1] = (byte) ((value >>> 8) & 0xFF);
		buf[index+2] = (byte) ((value >>> 16) & 0xFF);
		buf[index+3] = (byte) ((value >>> 24) & 0xFF);
	}

    /**
     * Copies only the encoded bytes, with no terminator or length. An unknown encoding leaves buf
     * unchanged. The caller must leave GetStringTobyteLen(str, mode) bytes free from index.
     */
    public static void StringTobyte(byte[] buf, String str,int index,String mode) {
    	try {
			byte[] GbStr = str.getBytes(mode);
			for( int i=0;i<GbStr.length;i++ ){
				buf[index+i]=GbStr[i];
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

    
	/**
	 * Returns null for a non-positive len or an unknown encoding. trim drops leading and trailing
	 * chars up to space, so NUL chars decoded from zero bytes are removed too.
	 */
	public static String byteToString(byte[] gbstr,int index,int len,String mode){
		String gbstrs ;
		if (len <= 0) return null;
		try {
			gbstrs = new String(gbstr,index,len,mode);
			if (gbstrs != null) gbstrs = gbstrs.trim();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return null;
		}
		return gbstrs;
	}

	/**
	 * Returns -1 for an unknown encoding name; otherwise this is the byte count StringTobyte will
	 * write.
	 */
	public static int GetStringTobyteLen(String gbstrs,String mode){
		try {
			return gbstrs.getBytes(mode).length;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return -1;
		}
	}
	
    /**
     * Unsigned little-endian, so the result is 0 to 65535, e.g. bytes 0x34 0x12 give 0x1234 =
     * 4660.
     */
    public static int byteToShort(byte[] buf,int index) {
        int res = 0;
        res=(buf[index] & 0xff)+(buf[index+1] & 0xff)*256;
        return res;
    }
    
    /**
     * Low byte first, matching byteToShort; a negative short such as -1 writes FF FF, which
     * byteToShort reads back as 65535.
     */
    public static void ShortTobyte(short value, byte[] buf,int index) {
		buf[index]=(byte)(value & 0xFF); 
		buf[index+1] = (byte) ((value >>> 8) & 0xFF); 
	}
    
	public static int StrToInt(String str){
		// Integer.valueOf throws NumberFormatException for text that is not a decimal int, and the
		// boxed result is unboxed.
		return Integer.valueOf(str);
	}


	//char to byte
	public static byte[] CharToByte(char[] charbuf,String charset) {
		// Charset.forName throws for an unknown name; the encode call below replaces chars the
		// charset cannot map.
		Charset cs =  Charset.forName(charset);
		CharBuffer cb = CharBuffer.allocate(charbuf.length);
		cb.put(charbuf);
		// flip sets the limit to the chars just put and rewinds to 0, so encode reads exactly
		// charbuf.
		cb.flip();
		ByteBuffer bb = cs.encode(cb);
		// The backing array can be longer than the encoding, which ends at bb.limit().
		return Arrays.copyOf(bb.array(), bb.limit());
	}
	
	public static char[] ByteToChar(byte[] binbuf,String charset) {
		Charset cs = Charset.forName(charset);
		ByteBuffer bb = ByteBuffer.allocate(binbuf.length);
		bb.put(binbuf);
		// Same flip step as above; Charset.decode replaces malformed byte sequences rather than
		// throwing.
		bb.flip();
		CharBuffer cb = cs.decode(bb);
		// Likewise, the decoded text ends at cb.limit().
		return Arrays.copyOf(cb.array(), cb.limit());
	}
	
	public static int ResNameToResId(Context ctx,String resname,String typedir) { 
	  // getIdentifier returns 0 when no resource of that name and type exists in this package.
	  return ctx.getResources().getIdentifier(resname, typedir, ctx.getPackageName()); 
	}
	
	public static String GetStringById(Context ctx,int id){//ctx==(Context)this
		return ctx.getResources().getString(id);
	}
	
	public static float GetDim(Context ctx,int id){//ctx==(Context)this
		return ctx.getResources().getDimension(id);
	}
    
    //调用浏览器
	public static void CallBrowser(Context ctx,String url){
		Uri uri = Uri.parse(url);
		Intent it = new Intent(Intent.ACTION_VIEW, uri);
		// startActivity throws ActivityNotFoundException if no installed app can view the URI.
		ctx.startActivity(it);
	}
	
	
    public static Bitmap MergeBitmap(Bitmap backBitmap, Bitmap forwardBitmap,float x,float y){
         Bitmap newb = Bitmap.createBitmap(backBitmap.getWidth(), backBitmap.getHeight(), Bitmap.Config.ARGB_8888);// 创建一个新的和SRC长度宽度一样的位图                 
         Canvas cv = new Canvas(newb);
         
         cv.drawBitmap(backBitmap, 0, 0, null);// 在 0，0坐标开始画入src
         // x and y are in the background's pixel space; any part of the foreground beyond its
         // edges is clipped.
         cv.drawBitmap(forwardBitmap, x, y, null);// 在 x，y坐标画入前景图
         // The save and restore pair leaves what was drawn unchanged.
         cv.save(Canvas.ALL_SAVE_FLAG);// 保存
         cv.restore();
         return newb;
    }
    

    public static void ClearBitmap(Bitmap bitmap){
    	if( bitmap != null && !bitmap.isRecycled() ){
    		// Skips null and already recycled bitmaps, so repeated calls do nothing more.
    		bitmap.recycle();
    	}
    }
    
    public static void ClearBitmaps(Bitmap[] bitmaps){
    	if( bitmaps == null ) return;
    	for(Bitmap b:bitmaps){
    		// Setting b to null changes only the loop variable; the array still holds the recycled
    		// bitmaps.
    		ClearBitmap(b);b = null;
    	}
    }
    
    
    /** 
     * polygon碰撞检测2 
     *  
     * @param xPoints 
     *            多边形x轴数组 
     * @param yPoints 
     *            多边行y轴数组 
     * @param posx 
     *            触点x坐标 
     * @param posy 
     *            触点y坐标 
     * @return true 点与多边形有交集 false 点与多边形没有交集 
     */  
    public boolean isCollisionPolygon(final int xPoints[],  
            final int yPoints[], final int posx, final int posy) {  
        final int nPoints = xPoints.length;  
          
        // Holds one scanline's edge crossings; there are at most nPoints edges, so nPoints slots
        // suffice.
        final int pbounds[] = new int[nPoints];  
        // Fewer than three vertices enclose no area.
        if (nPoints < 3)  
            return false;  
  
        // Every integer scanline from the smallest to the largest y is tested.
        int miny = yPoints[0];  
        int maxy = yPoints[0];  
        // A value below the current minimum cannot also exceed the maximum, so the else-if misses
        // no maximum.
        for (int i = 1; i < nPoints; i++) {  
            if (yPoints[i] < miny) {  
                miny = yPoints[i];  
            } else if (yPoints[i] > maxy) {  
                maxy = yPoints[i];  
            }  
        }  
          
        // Each scanline collects the x where edges cross it, sorts them and treats consecutive
        // pairs as filled spans.
        for (int scanY = miny; scanY <= maxy; scanY++) {
            int nWarp = 0;
            for (int cur = 0; cur < nPoints; cur++) {
                int prev = cur == 0 ? nPoints - 1 : cur - 1;

                // edge endpoints, ordered so that y1 <= y2
                int y1 = yPoints[cur];
                int y2 = yPoints[prev];
                int x1 = xPoints[cur];
                int x2 = xPoints[prev];
                if (y2 < y1) {
                    y1 = yPoints[prev];
                    y2 = yPoints[cur];
                    x1 = xPoints[prev];
                    x2 = xPoints[cur];
                }
                // Half-open rule: an edge counts for y1 <= scanY < y2, so a shared vertex is
                // counted once and horizontal edges never, which also keeps y2 - y1 nonzero. The
                // second clause adds edges that end at the top row maxy.
                if (scanY >= y1 && scanY < y2 || scanY == maxy && scanY > y1
                        && scanY <= y2) {
                    // Interpolates the edge's x at scanY, with integer division truncating, e.g.
                    // edge (0,0)-(10,10) at y 5 gives 5.
                    pbounds[nWarp++] = (scanY - y1) * (x2 - x1) / (y2 - y1) + x1;
                }
            }  
    
            // Bubble sort of the nWarp crossings into ascending x so they pair up left to right.
            for (int i = nWarp; --i >= 0; )
                for (int k = 0; k < i; k++)
                    if (pbounds[k] > pbounds[k + 1]) {
                        int tmp = pbounds[k];pbounds[k] = pbounds[k + 1];pbounds[k + 1] = tmp;
                    }  
    
            // Pairs (0,1), (2,3) and so on are spans; a hit needs posy on this scanline and posx
            // within a span, ends included. For example, a square with corners at 0 and 10 and the
            // point (5,5) gives crossings 0 and 10 on scanline 5, so it returns true.
            for (int l2 = 0; l2 < nWarp; l2 += 2) {  
                if (posy == scanY && posx >= pbounds[l2]  
                        && posx <= pbounds[l2 + 1]) {  
                    return true;  
                }  
            }  
        }  
        return false;  
    }  

    
	public static void Log(String strFlag,String strMsg){
		// Log.d writes at debug level under the given tag.
		Log.d(strFlag,strMsg);
	}
	
	public static void Log(String strMsg){
		// Uses the fixed tag LogFlag.
		Log.d("LogFlag",strMsg);
	}
	
}
