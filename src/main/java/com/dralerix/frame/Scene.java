/*
 * Window-sized root node tagged with an id that Director.changeScene searches for. While entered
 * it is registered with the shared KeyDispatcher; pause, resume and onKeyDown are empty hooks.
 */
package com.dralerix.frame;

import android.view.KeyEvent;

import com.dralerix.events.KeyDelegate;
import com.dralerix.events.KeyDispatcher;
import com.dralerix.types.CCSize;

public class Scene extends CocosNode implements KeyDelegate {
	public static Scene node(int id) {
		return new Scene(id);
	}

	protected Scene(int id) {
		// Make Scene the size of the entire screen
		CCSize s = Director.sharedDirector().winSize();
		setRelativeAnchorPoint(false);
		setAnchorPoint(0.5f, 0.5f);
		setContentSize(s.width, s.height);
		mSceneId = id;
	}

	// Scene 的唯一标示
	private int mSceneId;

	public int sceneId() {
		return mSceneId;
	}

	public void pause() {
	}

	public void resume() {
	}

	@Override
	public void onEnter() {
		super.onEnter();
		KeyDispatcher.sharedDispatcher().addDelegate(this, 0);
	}

	@Override
	public void onExit() {
		super.onExit();
		KeyDispatcher.sharedDispatcher().removeDelegate(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

}
