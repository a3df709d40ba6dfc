/*
 * Used as a FilenameFilter when listing a directory; the directory argument is ignored.
 */
package com.zenvatra.Bullseye_Darts.free.Music;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts music files: names ending in .mp3, .ogg or .wav, in any case.
 */
public class MusicFilter implements FilenameFilter {
	public boolean accept(File dir, String name) {
		// Lower-casing first lets names such as za.MP3 through.
		String lower = name.toLowerCase();
		return lower.endsWith(".mp3") || lower.endsWith(".ogg") || lower.endsWith(".wav");
	}
}
