/*
 * Pause overlay with a background and a vertical menu that goes back to the main scene, restarts
 * the play scene or resumes. While visible, the layer returns true from touchesBegan for every
 * touch it gets. The menu is registered with the touch dispatcher on its own, at priority
 * Integer.MIN_VALUE.
 */
package com.zenvatra.Bullseye_Darts.free.PlayScene;

import android.view.MotionEvent;

import com.dralerix.frame.Director;
import com.dralerix.frame.Layer;
import com.dralerix.sprite.Sprite;
import com.dralerix.types.CCSize;
import com.dralerix.ui.Menu;
import com.dralerix.ui.MenuItemImage;
import com.zenvatra.Bullseye_Darts.free.CPlayScene;
import com.zenvatra.Bullseye_Darts.free.Const;

/* 游戏暂停层 */
public class PauseLayer extends Layer {
	
	Menu	menu;
	CPlayScene scene;
	
	public PauseLayer(CPlayScene scene){
		this.scene = scene;
		setIsTouchEnabled(true);
		
		
		Sprite	bg = Sprite.sprite("dart_pausebg.png");
		bg.setAnchorPoint(0f, 0f);
		addChild(bg);
		
		MenuItemImage Item1 = MenuItemImage.item(
				"dart_back0.png",
				"dart_back1.png", this, "OnMenuClick1");
		
		MenuItemImage Item2 = MenuItemImage.item(
				"dart_repeat.png",
				"dart_repeat1.png", this, "OnMenuClick2");
		
		MenuItemImage Item3 = MenuItemImage.item(
				"dart_resume0.png",
				"dart_resume1.png", this, "OnMenuClick3");
		
		menu = Menu.menu(Item1, Item2, Item3);
		CCSize size = Director.sharedDirector().winSize();
		// The menu is centred horizontally at a quarter of the window height before its items are
		// stacked vertically.
		menu.setPosition(size.width / 2, size.height / 4);
		menu.alignItemsVertically();
		
		menu.registerWithTouchDispatcher(Integer.MIN_VALUE);
		
		addChild(menu);
	}
	
	@Override
	public void setVisible(boolean visible) {
		super.setVisible(visible);
		// The menu is registered for touches on its own, so it is shown or hidden together with
		// the layer.
		menu.setVisible(visible);
	}
	
	
	public void OnMenuClick1(){
		Director.sharedDirector().changeScene(Const.SCENE_ID_MAIN);
	}
	
	public void OnMenuClick2(){
		// Restarting changes to the play scene id.
		Director.sharedDirector().changeScene(Const.SCENE_ID_PLAY);
	}
	
	public void OnMenuClick3(){
		// The scene restores play before the overlay hides itself.
		scene.OnResumeRecover();
		setVisible(false);
	}

	@Override
	public boolean touchesBegan(MotionEvent event) {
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
