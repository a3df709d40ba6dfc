/*
 * Hosts the game's OpenGL surface. The constructor installs the shared Director as renderer,
 * stores the hosting Activity in Director.me and makes the view focusable so it receives keys.
 * Touch events go to the shared TouchDispatcher by action, and key presses go to the shared
 * KeyDispatcher.
 */
package com.zenvatra.Bullseye_Darts.free;

import android.app.Activity;
import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.dralerix.events.KeyDispatcher;
import com.dralerix.events.TouchDispatcher;
import com.dralerix.frame.Director;

public class MainView extends GLSurfaceView{

	private Director mRenderer;
	private TouchDispatcher mDispatcher;
	
	public MainView( Context context )
	{
		super( context );
		mRenderer = Director.sharedDirector();
		// The context must be an Activity, or this cast throws ClassCastException.
		Director.me = (Activity) context;
		mDispatcher = TouchDispatcher.sharedDispatcher();
		setRenderer( mRenderer );
		setFocusable(true);
		setFocusableInTouchMode(true);
		mRenderer.attachInView( this );
		
	}
	
	@Override
	public synchronized  boolean onTouchEvent( MotionEvent event )
	{
		// Secondary-pointer actions match no case and are dropped.
		switch ( event.getAction() )
		{
		case MotionEvent.ACTION_DOWN:
			mDispatcher.touchesBegan( event );
			break;
		case MotionEvent.ACTION_UP:
			mDispatcher.touchesEnded( event );
			break;
		case MotionEvent.ACTION_MOVE:
			mDispatcher.touchesMoved( event );
			break;
		case MotionEvent.ACTION_CANCEL:
			mDispatcher.touchesCancelled( event );
			break;
		}
		// Always true, so this view keeps every gesture.
		return true;
	}
	
	@Override
	public boolean onKeyDown( int keyCode, KeyEvent event ) {
		return KeyDispatcher.sharedDispatcher().onKeyDown(keyCode, event);
	}
}
