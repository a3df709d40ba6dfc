/*
 * Turns elapsed seconds into progress: step adds dt and calls update with elapsed over duration,
 * capped at 1, and the action is done once elapsed reaches duration.
 */
package com.dralerix.action.interval;

import com.dralerix.action.Action;
import com.dralerix.frame.CocosNode;

/**
 * An action that lasts duration seconds; update gets the share of it done, from 0 to 1.
 */
public class IntervalAction extends Action {
	protected float duration;
	protected float elapsed;

	protected IntervalAction(float aDuration) {
		duration = aDuration;
	}

	@Override
	public void start(CocosNode aTarget) {
		super.start(aTarget);
		elapsed = 0;
	}

	@Override
	public void step(float dt) {
		elapsed += dt;
		// A zero or negative duration jumps straight to 1 instead of dividing by zero.
		update(duration <= 0 ? 1 : Math.min(1, elapsed / duration));
	}

	@Override
	public boolean isDone() {
		return elapsed >= duration;
	}

	public float getDuration() {
		return duration;
	}

	public void update(float t) {
	}
}
