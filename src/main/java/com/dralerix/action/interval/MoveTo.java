/*
 * Interpolates the target's position linearly; the start point is read in start, so a reused
 * action begins from wherever the node is then.
 */
package com.dralerix.action.interval;

import com.dralerix.frame.CocosNode;

/**
 * Moves the target in a straight line from where it starts to x, y.
 */
public class MoveTo extends IntervalAction {
	private final float endX, endY;
	private float startX, startY;

	public static MoveTo action(float duration, float x, float y) {
		return new MoveTo(duration, x, y);
	}

	protected MoveTo(float duration, float x, float y) {
		super(duration);
		endX = x;
		endY = y;
	}

	@Override
	public void start(CocosNode aTarget) {
		super.start(aTarget);
		startX = aTarget.getPositionX();
		startY = aTarget.getPositionY();
	}

	@Override
	public void update(float t) {
		// E.g. from 0,0 to 100,50 at t 0.5 sets 50,25.
		target.setPosition(startX + (endX - startX) * t, startY + (endY - startY) * t);
	}
}
