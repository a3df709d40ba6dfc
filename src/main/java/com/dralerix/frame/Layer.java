/*
 * Full-window node that can receive touches through the shared TouchDispatcher. When touch is
 * enabled it registers in onEnter and unregisters in onExit; setIsTouchEnabled changes
 * registration at once only while the layer is running. The touch and key handlers return false,
 * leaving subclasses to override them.
 */
package com.dralerix.frame;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.dralerix.events.TouchDelegate;
import com.dralerix.events.TouchDispatcher;
import com.dralerix.types.CCSize;

public class Layer extends CocosNode implements TouchDelegate{
	public static Layer node(){
		return new Layer();
	}
	
	/**
	 * winSize is read here, so the director's size and orientation must be set before a layer is
	 * created.
	 */
	protected Layer(){
		CCSize s = Director.sharedDirector().winSize();
		
		this.setAnchorPoint(0.5f, 0.5f);
		setContentSize(s.width, s.height);
		setRelativeAnchorPoint(false);
	}

	protected boolean isTouchEnabled_;

	public void setIsTouchEnabled(boolean newValue) {
		if( isTouchEnabled_ != newValue ) {
			isTouchEnabled_ = newValue;
			if( isRunning() ) {
				if( newValue )
					TouchDispatcher.sharedDispatcher().addDelegate(this, 0);
				else
					TouchDispatcher.sharedDispatcher().removeDelegate(this);
			}
		}
	}
	/**
	 * Same as the one-argument form but with a priority; onEnter re-registers with priority 0, so
	 * the priority lasts only until the layer enters again.
	 */
	public void setIsTouchEnabled(boolean newValue,int prio) {
		if( isTouchEnabled_ != newValue ) {
			isTouchEnabled_ = newValue;
			if( isRunning() ) {
				if( newValue )
					TouchDispatcher.sharedDispatcher().addDelegate(this, prio);
				else
					TouchDispatcher.sharedDispatcher().removeDelegate(this);
			}
		}
	}

	@Override
	public void onEnter() {
		if( isTouchEnabled_ ) 
			TouchDispatcher.sharedDispatcher().addDelegate(this, 0);
		super.onEnter();
	}

	@Override
	public void onExit() {
		if( isTouchEnabled_ )
			TouchDispatcher.sharedDispatcher().removeDelegate(this);
		super.onExit();
	}

	// TouchEvent
	@Override
	public boolean touchesBegan(MotionEvent event) {
		return false;
	}

	@Override
	public boolean touchesMoved(MotionEvent event) {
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
	
	public boolean onKeyDown(int keyCode, KeyEvent event){
		return false;
	}

}
