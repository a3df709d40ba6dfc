/*
 * Chains actions on one target, keeping the index of the current one; its duration sums the
 * interval actions' durations, and step advances only the current action, moving on when it
 * finishes.
 */
package com.dralerix.action.interval;

import com.dralerix.action.Action;
import com.dralerix.frame.CocosNode;

/**
 * Runs its actions one after another on the same target; the next starts in the frame the one
 * before it ends, so a CallFunc after a move is called as the move arrives.
 */
public class Sequence extends IntervalAction {
	private final Action[] actions;
	private int current;

	public static Sequence actions(Action... actions) {
		return new Sequence(actions);
	}

	protected Sequence(Action[] aActions) {
		super(0);
		actions = aActions;
		for (Action action : actions) {
			// Instant actions add nothing: MoveTo 1 s, CallFunc, ScaleTo 0.5 s gives 1.5 s.
			if (action instanceof IntervalAction)
				duration += ((IntervalAction) action).getDuration();
		}
	}

	@Override
	public void start(CocosNode aTarget) {
		super.start(aTarget);
		current = 0;
		// Needs at least one action; only the first starts here, each later one when its turn
		// comes.
		actions[0].start(aTarget);
	}

	@Override
	public void step(float dt) {
		elapsed += dt;
		Action action = actions[current];
		action.step(dt);
		while (action.isDone() && current < actions.length - 1) {
			action.stop();
			action = actions[++current];
			action.start(target);
			// Stepping by 0 lets an instant action finish in the same frame, so several can chain
			// at once.
			action.step(0);
		}
	}

	@Override
	public boolean isDone() {
		return current == actions.length - 1 && actions[current].isDone();
	}

	@Override
	public void stop() {
		actions[current].stop();
	}
}
