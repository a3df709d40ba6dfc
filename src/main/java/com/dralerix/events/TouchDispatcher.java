/*
 * Shared touch dispatcher: each phase method passes the event through one DelegateList and reports
 * whether any delegate consumed it, so the caller can tell handled touches from unhandled ones.
 */
package com.dralerix.events;

import android.view.MotionEvent;

/**
 * Hands MainView's touches to the delegates, lower priority number first; among equal priorities
 * the one added last is asked first. Asking stops at the first that consumes.
 */
public class TouchDispatcher {
	private static TouchDispatcher _sharedDispatcher = null;
	private final DelegateList<TouchDelegate> delegates = new DelegateList<TouchDelegate>();

	public static TouchDispatcher sharedDispatcher() {
		if (_sharedDispatcher == null) {
			_sharedDispatcher = new TouchDispatcher();
		}
		return _sharedDispatcher;
	}

	protected TouchDispatcher() {
	}

	/**
	 * A delegate already registered keeps its first priority; remove it first to change it.
	 */
	public void addDelegate(TouchDelegate delegate, int priority) {
		delegates.add(delegate, priority);
	}

	public void removeDelegate(TouchDelegate delegate) {
		delegates.remove(delegate);
	}

	public void removeAllDelegates() {
		delegates.clear();
	}

	public boolean touchesBegan(MotionEvent event) {
		return delegates.ask(d -> d.touchesBegan(event));
	}

	public boolean touchesMoved(MotionEvent event) {
		return delegates.ask(d -> d.touchesMoved(event));
	}

	public boolean touchesEnded(MotionEvent event) {
		return delegates.ask(d -> d.touchesEnded(event));
	}

	public boolean touchesCancelled(MotionEvent event) {
		// Each phase method returns false when no delegate is registered.
		return delegates.ask(d -> d.touchesCancelled(event));
	}
}
