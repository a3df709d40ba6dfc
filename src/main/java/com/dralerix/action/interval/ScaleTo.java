/*
 * Interpolates the node's scale linearly from the value read at start to the end scale as update's
 * t goes from 0 to 1.
 */
package com.dralerix.action.interval;

import com.dralerix.frame.CocosNode;

/**
 * Scales the target from its scale at the start to the given one.
 */
public class ScaleTo extends IntervalAction {
	private final float endScale;
	private float startScale;

	public static ScaleTo action(float duration, float scale) {
		return new ScaleTo(duration, scale);
	}

	protected ScaleTo(float duration, float scale) {
		super(duration);
		endScale = scale;
	}

	@Override
	public void start(CocosNode aTarget) {
		super.start(aTarget);
		startScale = aTarget.getScale();
	}

	@Override
	public void update(float t) {
		// E.g. from 1 to 2 at t 0.25 gives 1.25.
		target.setScale(startScale + (endScale - startScale) * t);
	}
}
