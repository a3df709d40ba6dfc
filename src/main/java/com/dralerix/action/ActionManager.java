/*
 * Keeps one shared list of started actions; addAction starts an action on its target before
 * listing it, and update, driven once a frame by Scheduler.tick, steps each action whose target is
 * running, then drops and stops those that finish.
 */
package com.dralerix.action;

import com.dralerix.frame.CocosNode;

import java.util.ArrayList;

/**
 * Holds the started actions; Scheduler.tick steps those whose target runs.
 */
public class ActionManager {
	private static ActionManager _sharedManager = null;
	private final ArrayList<Action> actions = new ArrayList<Action>();

	public static ActionManager sharedManager() {
		if (_sharedManager == null) {
			_sharedManager = new ActionManager();
		}
		return _sharedManager;
	}

	protected ActionManager() {
	}

	public void addAction(Action action, CocosNode target) {
		action.start(target);
		actions.add(action);
	}

	public void removeAllActions() {
		actions.clear();
	}

	public void removeAllActions(CocosNode target) {
		// Matches targets by identity; the removed actions are not stopped.
		actions.removeIf(action -> action.getTarget() == target);
	}

	/**
	 * An action may start or remove others while it steps: a copy is walked, and one removed
	 * before its turn is skipped. A finished action is removed, then stopped.
	 */
	public void update(float dt) {
		for (Action action : new ArrayList<Action>(actions)) {
			// An action whose target is not running stays listed and resumes when the target runs
			// again.
			if (!actions.contains(action) || !action.getTarget().isRunning())
				continue;
			action.step(dt);
			if (action.isDone()) {
				actions.remove(action);
				action.stop();
			}
		}
	}
}
