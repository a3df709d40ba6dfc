/*
 * Holds a file name with its selection flag and row checkbox; items compare by lower-cased name
 * under a Chinese-locale collator, with only the sign kept (-1, 0 or 1).
 */
package com.zenvatra.Bullseye_Darts.free.Music;

import android.widget.CheckBox;

import java.text.Collator;
import java.util.Locale;

public class FileItem implements Comparable<FileItem> {
	public String fileName;
	public boolean isSel;
	public CheckBox cb;
	public int compareTo(FileItem another) {
		int ret = 0;
		String s1F=fileName.toLowerCase();
		String s2F=another.fileName.toLowerCase();
		Collator instance = Collator.getInstance(Locale.CHINA);
		if( instance.compare(s1F, s2F) > 0 ){
			ret = 1;
		}else if( instance.compare(s1F, s2F) < 0 ){
			ret = -1;
		}
		return ret;
	}
}
