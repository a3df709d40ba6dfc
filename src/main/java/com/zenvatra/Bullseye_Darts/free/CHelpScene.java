/*
 * The back button, through its selector name BackToMain, and the device Back key both switch the
 * Director to the main scene by id.
 */
package com.zenvatra.Bullseye_Darts.free;

import android.view.KeyEvent;

import com.dralerix.frame.Director;
import com.dralerix.frame.Scene;
import com.dralerix.ui.Menu;
import com.dralerix.ui.MenuItemImage;
import com.zenvatra.Bullseye_Darts.free.Control.LayerBackground;

/**
 * Help screen with a background and a back button.
 */
public class CHelpScene extends Scene {
    
	protected CHelpScene(int sceneNumber) {
		super(sceneNumber);
		addChild(LayerBackground.layer("darthelp.png"));
		MenuItemImage MenuItem_1 = MenuItemImage.item("dart_exitback0.png", "dart_exitback1.png", this,"BackToMain");
		// The offsets are scaled by Director.WidthAdapt and HeightAdapt; with the menu at the
		// origin, this is the button's scene position.
		MenuItem_1.setPosition(40*Director.WidthAdapt,20*Director.HeightAdapt);
		Menu menu = Menu.menu(MenuItem_1);
		menu.setPosition(0, 0);
		addChild(menu);
	}

	/**
	 * This method is named by the string given to the back button's item in the constructor.
	 */
	public void BackToMain()
	{
		Director.sharedDirector().changeScene(Const.SCENE_ID_MAIN);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean processed = false;
		 
	    // Back returns to the main scene and consumes the key.
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	    	Director.sharedDirector().changeScene(Const.SCENE_ID_MAIN);
	        processed = true;
	    }
	    return processed;
	}
}
