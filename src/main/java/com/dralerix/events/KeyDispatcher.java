/*
 * Shared key dispatcher: delegates register with a priority in a DelegateList, and onKeyDown asks
 * them in turn, returning true as soon as one consumes the press, false if none does or none is
 * registered.
 */
package com.dralerix.events;

import android.view.KeyEvent;

/**
 * Hands MainView's key presses to the delegates in the same order as TouchDispatcher.
 */
public class KeyDispatcher {
	private static KeyDispatcher _sharedDispatcher = null;
	private final DelegateList<KeyDelegate> delegates = new DelegateList<KeyDelegate>();

	public static KeyDispatcher sharedDispatcher() {
		if (_sharedDispatcher == null) {
			_sharedDispatcher = new KeyDispatcher();
		}
		return _sharedDispatcher;
	}

	protected KeyDispatcher() {
	}

	public void addDelegate(KeyDelegate delegate, int priority) {
		delegates.add(delegate, priority);
	}

	public void removeDelegate(KeyDelegate delegate) {
		delegates.remove(delegate);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return delegates.ask(d -> d.onKeyDown(keyCode, event));
	}
}
