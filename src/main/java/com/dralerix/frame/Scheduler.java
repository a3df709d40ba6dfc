/*
 * Shared per-frame driver: tick calls each scheduled Timer with the frame's dt in scheduling
 * order, then has the ActionManager step the actions, so scheduled methods always see the state
 * from before this frame's actions.
 */
package com.dralerix.frame;

import com.dralerix.action.ActionManager;

import java.util.ArrayList;

/**
 * Fires the scheduled methods of running nodes, then steps the running actions, once a frame.
 */
public class Scheduler {
	private static Scheduler _sharedScheduler = null;
	private final ArrayList<Timer> timers = new ArrayList<Timer>();

	public static Scheduler sharedScheduler() {
		if (_sharedScheduler == null) {
			_sharedScheduler = new Scheduler();
		}
		return _sharedScheduler;
	}

	protected Scheduler() {
	}

	public void schedule(Timer timer) {
		// A timer scheduled twice is listed once, so it never fires twice in a frame.
		if (!timers.contains(timer))
			timers.add(timer);
	}

	public void unschedule(Timer timer) {
		timers.remove(timer);
	}

	/**
	 * A called method may unschedule itself or others, schedule more, or change the scene: a copy
	 * is walked, and a timer unscheduled before its turn is skipped.
	 */
	public void tick(float dt) {
		for (Timer timer : new ArrayList<Timer>(timers)) {
			if (timers.contains(timer))
				timer.update(dt);
		}
		ActionManager.sharedManager().update(dt);
	}
}
