/*
 * Base for everything ActionManager steps: start binds the target, step advances by elapsed
 * seconds, isDone ends stepping, and stop is called after it finishes.
 */
package com.dralerix.action;

import com.dralerix.frame.CocosNode;

/**
 * Something done to a node over time; ActionManager steps it each frame until it is done.
 */
public abstract class Action {
	protected CocosNode target;

	public void start(CocosNode aTarget) {
		target = aTarget;
	}

	/**
	 * dt: seconds since the last step.
	 */
	public abstract void step(float dt);

	public abstract boolean isDone();

	public void stop() {
	}

	public CocosNode getTarget() {
		return target;
	}
}
