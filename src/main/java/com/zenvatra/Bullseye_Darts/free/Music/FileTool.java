/*
 * Reads, writes and deletes files in two ways. The char-based pair opens the relative path
 * Sequ.dat through plain java.io. The Context overloads work by name in the app's private files
 * directory. The byte reader loads a whole file into an array sized from its length, and the byte
 * writer either replaces or appends according to its flag.
 */
package com.zenvatra.Bullseye_Darts.free.Music;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class FileTool {
	private static String filename="Sequ.dat";
	
	public static void DeleteFile(){
		File file = new File(filename);
		if(file.exists())file.delete();
	}
	
	public static boolean WriteFile(char[] buf,int len){
		try {
			FileWriter fw = new FileWriter(filename); 
			fw.write(buf, 0, len); 
			fw.flush();
			fw.close(); 
			return true;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * A single read call may fill fewer than len chars; only whether it threw is reported, not how
	 * many chars arrived.
	 */
	public static boolean ReadFile(char[] buf,int len){
		try {
			FileReader fr = new FileReader(filename);   
	        fr.read(buf, 0, len);   
	        fr.close();
	        return true;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}
	
	//app file operate
	public static void DeleteFile(Context ctx,String filename){
		File file = ctx.getFileStreamPath(filename);
		if(file.exists())ctx.deleteFile(filename);
	}
	
	/**
	 * Measures the default name inside the app files directory, not the relative path the char
	 * methods use; a missing file gives 0.
	 */
	public static long FileLen(Context ctx){
		File file = ctx.getFileStreamPath(filename);
		if(file.exists()){
			return file.length();
		}else{
			return 0;
		}
	}
	
	public static byte[] ReadFile(Context ctx,String filename){
		byte []buf = null;
		File file = ctx.getFileStreamPath(filename);
		if(file.exists()){
			long len = file.length();
			if (len > Integer.MAX_VALUE) return null;
			buf = new byte[(int) len];
			try {
				FileInputStream in = ctx.openFileInput(filename);
				int offset = 0;
				// Loops because one read may return fewer bytes than asked; -1 at an early end
				// stops it, leaving the rest of buf zero.
				while (offset < buf.length){
					int result = in.read(buf, offset, buf.length - offset);
					if (result < 0) {
						break;
					}
					offset += result;
				}
				in.close();
			} catch (IOException e) {
			}
		}
		// Returns null for a missing file or one longer than Integer.MAX_VALUE; after an I/O error
		// the possibly part-filled buffer is still returned.
		return buf;
	}
	
	
	public static boolean WriteFile(Context ctx,byte[] buf,boolean append,String filename){
		int mode;
		// MODE_APPEND adds to an existing file, while MODE_PRIVATE replaces its contents.
		if(append){
			mode = Context.MODE_APPEND;
		}else{
			mode = Context.MODE_PRIVATE;
		}
		try {
			FileOutputStream fos = ctx.openFileOutput(filename,mode);
			fos.write(buf);
			fos.flush();
			fos.close();
			return true;
		}catch (IOException e) {
		}
		return false;
	}

	
}
