/*
 * Touch receivers registered with TouchDispatcher, one method for each phase of a MotionEvent.
 */
package com.dralerix.events;

import android.view.MotionEvent;

/**
 * Each method returns true when it consumed the event.
 */
public interface TouchDelegate {
	boolean touchesBegan(MotionEvent event);

	boolean touchesMoved(MotionEvent event);

	boolean touchesEnded(MotionEvent event);

	boolean touchesCancelled(MotionEvent event);
}
