/*
 * Shows a splash image for two seconds, then takes either the first-launch path or the normal one
 * and moves to the main scene.
 */
package com.zenvatra.Bullseye_Darts.free;

import android.view.KeyEvent;

import com.dralerix.frame.Director;
import com.dralerix.frame.Scene;
import com.zenvatra.Bullseye_Darts.free.Control.LayerBackground;
import com.zenvatra.Bullseye_Darts.free.Music.FileTool;
import com.zenvatra.Bullseye_Darts.free.Music.MyTools;

public class CLogoScene extends Scene {
	protected CLogoScene(int sceneNumber) {
		super(sceneNumber);
		addChild(LayerBackground.layer("sp.png"));
	}

	/**
	 * Unscheduling first makes this run only once. A missing life data file marks a first launch:
	 * the notice dialog is requested with message 1000 and a 16-byte file whose first int is 1 is
	 * written, so later launches post 2000 and start ads directly.
	 */
	public void tick(float dt)
	{
		
		unschedule("tick");
		if(FileTool.ReadFile(Bullseye_Darts._sharedActivity, Const.dataNamelife) == null)
		{
			Bullseye_Darts._sharedActivity.handler.sendEmptyMessage(1000);
			byte data[] = new byte[16];
			MyTools.intTobyte(data,1,0);
			FileTool.WriteFile(Bullseye_Darts._sharedActivity, data,false,Const.dataNamelife);
		}
		else
		{
			Bullseye_Darts._sharedActivity.handler.sendEmptyMessage(2000);
		}
		Director.sharedDirector().changeScene(Const.SCENE_ID_MAIN);
	}
	@Override
	public void onEnter() {
		super.onEnter();
		schedule("tick", 2.0f);
	}

	@Override
	public void onExit() {
		super.onExit();
		this.removeAllChildren(true);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean processed = false;
		 
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	         Bullseye_Darts._sharedActivity.finish();
	        processed = true;
	    }
		return processed;
	}
}
