/*
 * Shows a tap prompt; while the layer is visible, the first touch anywhere starts the game through
 * the scene and hides the layer, so later touches are not claimed.
 */
package com.zenvatra.Bullseye_Darts.free.PlayScene;

import android.view.MotionEvent;

import com.dralerix.frame.Layer;
import com.dralerix.sprite.Sprite;
import com.zenvatra.Bullseye_Darts.free.CPlayScene;

public class PauseClickLayer extends Layer {
	private Sprite Click;
	private CPlayScene scene;
	public PauseClickLayer(CPlayScene scene)
	{
		this.scene = scene;
		setIsTouchEnabled(true);
		
		Click = Sprite.sprite("dart_click.png");
		addChild(Click);
		Click.setPosition(CPlayScene.AdaptWidth(170 + 10.0f), CPlayScene.AdaptHeight(10.0f));
	}

	@Override
	public synchronized boolean touchesBegan(MotionEvent event) {
		if(getVisible()){
			scene.StartGame(true);
			setVisible(false);
			return true;
		}
		return false;
	}
}
