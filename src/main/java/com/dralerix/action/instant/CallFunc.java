/*
 * Runs a no-argument method of any object once through Invocation: the method is looked up when
 * the action is built and called on the first step, which also makes the action done.
 */
package com.dralerix.action.instant;

import com.dralerix.action.Action;
import com.dralerix.utils.Invocation;

import java.lang.reflect.Method;

/**
 * Calls the target's public method of that name, with no arguments, once, at its first step.
 */
public class CallFunc extends Action {
	/**
	 * The object called, which need not be the node the action runs on.
	 */
	private final Object callee;
	private final Method method;
	private boolean called;

	public static CallFunc action(Object target, String selector) {
		return new CallFunc(target, selector);
	}

	protected CallFunc(Object aCallee, String selector) {
		callee = aCallee;
		method = Invocation.find(aCallee, selector);
	}

	@Override
	public void step(float dt) {
		if (!called) {
			called = true;
			Invocation.call(callee, method);
		}
	}

	@Override
	public boolean isDone() {
		return called;
	}
}
