/*
 * Accumulates frame times and, once they reach interval, calls the method with the whole
 * accumulated time and starts again from 0.
 */
package com.dralerix.frame;

import com.dralerix.utils.Invocation;

import java.lang.reflect.Method;

/**
 * A scheduled method: the target's public method name(float dt), called every interval seconds
 * (0: every frame) with the time since its last call.
 */
public class Timer {
	private final Object target;
	private final Method method;
	private final float interval;
	private float elapsed;

	public Timer(Object target, String name, float interval) {
		this.target = target;
		this.method = Invocation.find(target, name, float.class);
		this.interval = interval;
	}

	public void update(float dt) {
		elapsed += dt;
		if (elapsed >= interval) {
			float since = elapsed;
			// The overshoot is dropped: interval 0.5 with 0.3 s frames calls at 0.6 s, then again
			// at 1.2 s.
			elapsed = 0;
			Invocation.call(target, method, since);
		}
	}
}
