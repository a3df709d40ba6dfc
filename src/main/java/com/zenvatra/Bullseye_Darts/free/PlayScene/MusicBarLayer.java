/*
 * Builds a music panel that slides in from the left with previous, pause, next and list buttons
 * and a label for the current track name, all routed to a MusicController. The buttons and label
 * stay hidden until the slide-in finishes and are hidden as soon as the slide-out starts, so
 * IsVisible reports whether the controls are shown. Each command calls the controller, then
 * refreshes the name label and the pause button image from the controller's state.
 */
package com.zenvatra.Bullseye_Darts.free.PlayScene;

import com.dralerix.action.Action;
import com.dralerix.action.instant.CallFunc;
import com.dralerix.action.interval.IntervalAction;
import com.dralerix.action.interval.MoveTo;
import com.dralerix.action.interval.Sequence;
import com.dralerix.frame.Layer;
import com.dralerix.sprite.Sprite;
import com.dralerix.ui.Label;
import com.dralerix.ui.Menu;
import com.dralerix.ui.MenuItemSprite;
import com.zenvatra.Bullseye_Darts.free.CPlayScene;
import com.zenvatra.Bullseye_Darts.free.Music.MusicController;

/* 音乐播放条 */
public class MusicBarLayer extends Layer {
	private MusicController controller;
	private Sprite MainPane;
	private MenuItemSprite	pause;
	private Menu	menu;
	private Label label;
	
	public boolean ListInit = false;
	
	public MusicBarLayer(){
		MainPane = Sprite.sprite("musiclaybg.png");
		
		addChild(MainPane);
		// The panel starts off to the left at x -80, and MainPaneMoveIn moves it to 170.
		MainPane.setPosition(CPlayScene.AdaptWidth(-80f), CPlayScene.AdaptHeight(293));
		
		MenuItemSprite	last = MenuItemSprite.item(null, Sprite.sprite("lastmusic1.png"), null, this, "CommandPrevious");
		pause = MenuItemSprite.item(null, Sprite.sprite("musicpause.png"), null, this, "CommandPause");
		MenuItemSprite	next = MenuItemSprite.item(null, Sprite.sprite("nextmusic1.png"), null, this, "CommandNext");
		//List
		MenuItemSprite	list = MenuItemSprite.item(null, Sprite.sprite("musicplist.png"), null, this, "CommandLsit");
		
		// The buttons are laid out around the panel's shown x of 170, at 71, 104, 137 and 270
		// before adapting.
		last.setPosition(CPlayScene.AdaptWidth(170 - 99.0f), CPlayScene.AdaptHeight(295));
		pause.setPosition(CPlayScene.AdaptWidth(170 - 66.0f), CPlayScene.AdaptHeight(295));
		next.setPosition(CPlayScene.AdaptWidth(170 - 33.0f), CPlayScene.AdaptHeight(295));
		list.setPosition(CPlayScene.AdaptWidth(170 + 100.0f), CPlayScene.AdaptHeight(295));
		
		menu = Menu.menu(last, pause, next, list);
		menu.setPosition(0f, 0.0f);
		addChild(menu);
		menu.setVisible(false);
		
		// The name label is empty and hidden until MoveInCallback fills it from the controller.
		label = Label.node("", CPlayScene.AdaptWidth(95), CPlayScene.AdaptHeight(40), 1, "DroidSans", 16);
		addChild(label);
		label.setPosition(CPlayScene.AdaptWidth(203.0f), CPlayScene.AdaptHeight(295.0f));
		label.setVisible(false);
		
		controller = new MusicController(this);
	}
	
	/**
	 * 主音乐面板弹出
	 */
	public void MainPaneMoveIn(){
		IntervalAction move = MoveTo.action(1.0f, CPlayScene.AdaptWidth(170.0f), CPlayScene.AdaptHeight(293));
		// The controls appear only when the CallFunc runs, after the 1-second move ends.
		Action seq = Sequence.actions(move, CallFunc.action(this, "MoveInCallback"));
		MainPane.runAction(seq);	
	}
	
	public void MoveInCallback(){
		menu.setVisible(true);
		UpdatePlayingName();
		label.setVisible(true);
	}
	
	public void UpdatePlayingName(){
		label.setString(controller.GetPlayingName());		
	}
	
	public void UpdatePlayingAndPause(){
		// The same pause sprite goes in the first image slot while music plays and in the second
		// slot otherwise; this is how the button shows the play state.
		if(controller.IsPlaying()){
			pause.SetImage(Sprite.sprite("musicpause.png"), null, null);
		}
		else {
			pause.SetImage(null, Sprite.sprite("musicpause.png"), null);
		} 
	}
	
	public void PauseMusic(){
		// Unlike CommandPause, this acts only when music is playing, then refreshes the button.
		if(controller.IsPlaying()){
			controller.Pause();
			UpdatePlayingAndPause();
		}
	}
	
	/**
	 * 主音乐面板收回
	 */
	public void MainPaneMoveOut(){
		// The controls hide at once, before the panel starts moving out.
		menu.setVisible(false);
		label.setVisible(false);
		IntervalAction move = MoveTo.action(1.0f, CPlayScene.AdaptWidth(-80.0f), CPlayScene.AdaptHeight(293));
		Action seq = Sequence.actions(move, CallFunc.action(this, "MoveOutCallback"));
		MainPane.runAction(seq);	
	}
	
	public void MoveOutCallback(){
	}
	
	public boolean IsVisible(){
		return menu.getVisible();
	}
	
	/**
	 * Previous and next change the track, so both the name and the pause image are refreshed.
	 */
	public void CommandPrevious(){
		controller.Previous();
		UpdatePlayingName();
		UpdatePlayingAndPause();
	}
	
	public void CommandPause(){
		controller.Pause();
		UpdatePlayingAndPause();
	}
	
	public void CommandNext(){
		controller.Next();
		UpdatePlayingName();
		UpdatePlayingAndPause();
	}
	
	public void CommandLsit(){
		// The list is built once, and playback is stopped before that build. Later taps do nothing
		// while ListInit stays true.
		if(!ListInit){
			controller.Stop();
			controller.InitMusicList();
			ListInit = true;
		}
	}
	
	/**
	 * 返回当前音乐的状态
	 */
	public boolean MusicState(){
		return controller.IsPlaying();
	}
}
