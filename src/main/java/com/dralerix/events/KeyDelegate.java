/*
 * Implemented by key receivers; onKeyDown returns true when it consumed the press.
 */
package com.dralerix.events;

import android.view.KeyEvent;

public interface KeyDelegate {
	boolean onKeyDown(int keyCode, KeyEvent event);
}
