/*
 * A node that holds a target and a method found by name. It keeps a pressed flag for subclasses to
 * draw from and calls the method through Invocation on activate.
 */
package com.dralerix.ui;

import com.dralerix.frame.CocosNode;
import com.dralerix.utils.Invocation;

import java.lang.reflect.Method;

/**
 * A button of a Menu: calls the target's public no-argument method of that name when tapped.
 */
public class MenuItem extends CocosNode {
	private final Object target_;
	private final Method selector_;
	protected boolean isSelected_;

	protected MenuItem(Object target, String selector) {
		target_ = target;
		// Looked up here, so a wrong or non-public name throws IllegalArgumentException when the
		// item is built, not when it is tapped.
		selector_ = Invocation.find(target, selector);
		setAnchorPoint(0.5f, 0.5f);
	}

	/**
	 * The finger is on the item.
	 */
	public void selected() {
		isSelected_ = true;
	}

	public void unselected() {
		isSelected_ = false;
	}

	public void activate() {
		Invocation.call(target_, selector_);
	}
}
