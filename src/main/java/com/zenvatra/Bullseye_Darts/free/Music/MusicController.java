/*
 * Plays audio files from /sdcard/ through one MediaPlayer. InitMusicList scans that folder with
 * MusicFilter and shows the sorted names in a FileList dialog. On OK it copies the chosen names
 * into myMusicList and starts the one at currentListItem. Next, Previous and each track's
 * completion move that index with wrap-around, and every play first resets the player.
 * MusicBarLayer is refreshed after the choice, and after DestroyMusic releases the player the
 * other methods must not be called.
 */
package com.zenvatra.Bullseye_Darts.free.Music;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.MediaPlayer;

import com.zenvatra.Bullseye_Darts.free.Bullseye_Darts;
import com.zenvatra.Bullseye_Darts.free.PlayScene.MusicBarLayer;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MusicController {
	private final static String MUSIC_PATH = "/sdcard/";
	private MediaPlayer myMediaPlayer;
	private List<String> myMusicList = new ArrayList<String>();
	private FileList list;
	private MusicBarLayer layer;  
	private int currentListItem = 0;
	
	public MusicController(MusicBarLayer l){
		layer = l;
		myMediaPlayer = new MediaPlayer();
	}
	
	/**
	 * The list and index are reset first; if the folder is empty or cannot be listed, no dialog
	 * appears and the list stays empty.
	 */
	public void InitMusicList(){
		myMusicList.clear();
		currentListItem = 0;
		File home = new File(MUSIC_PATH);
		File[] musicFiles = home.listFiles(new MusicFilter());
		if (musicFiles != null && musicFiles.length > 0) {
			List<FileItem> fList = new ArrayList<FileItem>();
			for (File file : musicFiles){
				FileItem item = new FileItem();
				item.fileName = file.getName();
				fList.add(item);
			}
			// Sorted by FileItem's collator order, so both the dialog and the play order follow
			// the names.
			Collections.sort(fList);
			list = new FileList(Bullseye_Darts._sharedActivity);
			list.Update(fList);

			AlertDialog.Builder builder = new AlertDialog.Builder(Bullseye_Darts._sharedActivity);
			builder.setTitle("");
			builder.setView(list);
			builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// myMusicList was cleared above and GetSelected only appends, so the list now
					// holds just this dialog's choices, in sorted order.
					list.GetSelected(myMusicList);
					layer.ListInit=false;
					// Start is skipped for an empty choice because it reads element
					// currentListItem, which is 0 here.
					if( myMusicList.size()>0 )Start();
					layer.UpdatePlayingName();
					layer.UpdatePlayingAndPause();
				}
			});
			builder.show();
		}
	}

	public boolean IsPlaying(){
		return myMediaPlayer.isPlaying();
	}
	public String GetPlayingName(){
		// Gives an empty string instead of failing when nothing is chosen or the index is out of
		// range.
		if (myMusicList.size()==0) return "";
		if(currentListItem<0 || currentListItem>=myMusicList.size()) return "";
		return myMusicList.get(currentListItem);
	}
	
	public void Stop(){
		// Only a playing player is reset; a paused one keeps its track.
		if (myMediaPlayer.isPlaying()) {
			myMediaPlayer.reset();
		}
	}
	public void Start(){
		playMusic(MUSIC_PATH+myMusicList.get(currentListItem));
	}

	public void Next(){
		nextMusic();
	}
	
	public void Pause(){
		// Acts as a toggle: a playing track pauses, otherwise start resumes, but only once a list
		// has been chosen.
		if (myMediaPlayer.isPlaying())myMediaPlayer.pause();
		else if (myMusicList.size()>0) myMediaPlayer.start();
	}
	
	public void Previous(){
		lastMusic();
	}
	
	private void playMusic(String path) {
		try{
			myMediaPlayer.reset();//把各项参数恢复到初始状态 
			myMediaPlayer.setDataSource(path);
			myMediaPlayer.prepare();  //进行缓冲
			myMediaPlayer.start(); //开始播放 
			// Registered on every play, so each finished track advances to the next one and
			// playback loops through the list.
			myMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				public void onCompletion(MediaPlayer mp) {
					nextMusic();
				}
			});
		} catch (Exception e) {  
			e.printStackTrace();  
		}
	}

	private void nextMusic() {
		if (myMusicList.size()==0) return;
		++currentListItem;
		// Wraps past the end, e.g. with 3 tracks index 2 steps to 3 and then back to 0.
		if (currentListItem >= myMusicList.size()) currentListItem = 0;
		playMusic(MUSIC_PATH + myMusicList.get(currentListItem));
	}
	
	private void lastMusic() {
		if (myMusicList.size()==0) return;
		--currentListItem;
		// Wraps below zero to the last entry, e.g. index 0 with 3 tracks becomes 2.
		if (currentListItem < 0) currentListItem = myMusicList.size() - 1;
		playMusic(MUSIC_PATH + myMusicList.get(currentListItem));
	}

	public void DestroyMusic(){
		myMediaPlayer.stop();
		myMediaPlayer.release();
	}
}
