/*
 * Shows a win image centred on the window that grows, then leaves the play scene for the main
 * scene. The layer starts hidden and is registered for touches at priority Integer.MIN_VALUE. Once
 * shown, it returns true from touchesBegan for every touch.
 */
package com.zenvatra.Bullseye_Darts.free.PlayScene;

import android.view.MotionEvent;

import com.dralerix.action.Action;
import com.dralerix.action.instant.CallFunc;
import com.dralerix.action.interval.IntervalAction;
import com.dralerix.action.interval.ScaleTo;
import com.dralerix.action.interval.Sequence;
import com.dralerix.frame.Director;
import com.dralerix.frame.Layer;
import com.dralerix.sprite.Sprite;
import com.zenvatra.Bullseye_Darts.free.CPlayScene;
import com.zenvatra.Bullseye_Darts.free.Const;

/* 胜利动画 */
public class WinAniLayer extends Layer {
	
	CPlayScene	scene;
	
	public WinAniLayer(CPlayScene scene){
		this.scene = scene;
		setIsTouchEnabled(true, Integer.MIN_VALUE);
		
		this.setVisible(false);
	}
	
	/* 播放胜利动画 */
	public void PlayWinAni(String playname){
		this.setVisible(true);
		Sprite sprite = Sprite.sprite(playname);
		sprite.setPosition(Director.sharedDirector().winSize().width / 2, Director.sharedDirector().winSize().height / 2);
		this.addChild(sprite);
		
		// Grows to 1.5x over 3 seconds, then WinCallback pauses the music and switches to the main scene.
		IntervalAction action = ScaleTo.action(3.0f, 1.5f);
		Action seq = Sequence.actions(action, CallFunc.action(this, "WinCallback"));
		sprite.runAction(seq);
	}
	
	public void WinCallback(){
		scene.OnBackPauseMusic();
		Director.sharedDirector().changeScene(Const.SCENE_ID_MAIN);
	}

	@Override
	public boolean touchesBegan(MotionEvent event) {
		// While hidden the layer lets touches pass; once shown it claims them until the scene
		// changes.
		if(getVisible())
			return true;
		return false;
	}

	@Override
	public boolean touchesEnded(MotionEvent event) {
		return false;
	}

	@Override
	public boolean touchesCancelled(MotionEvent event) {
		return false;
	}

	@Override
	public boolean touchesMoved(MotionEvent event) {
		return false;
	}
	
}
