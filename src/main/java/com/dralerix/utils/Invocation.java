/*
 * Wraps Java reflection for name-based callbacks: find resolves the method once, and call invokes
 * it later with the arguments it needs.
 */
package com.dralerix.utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Callbacks by method name: schedules take a public method with one float, CallFunc and menu items
 * a public method with none.
 */
public class Invocation {
	public static Method find(Object target, String name, Class<?>... parameterTypes) {
		try {
			// getMethod sees only public methods, inherited ones included, whose parameter types
			// match exactly; no types means a no-argument method.
			return target.getClass().getMethod(name, parameterTypes);
		} catch (NoSuchMethodException e) {
			throw new IllegalArgumentException(target.getClass().getName() + " has no public " + name, e);
		}
	}

	/**
	 * What the method throws is thrown on unwrapped.
	 */
	public static void call(Object target, Method method, Object... args) {
		try {
			method.invoke(target, args);
		} catch (InvocationTargetException e) {
			Throwable cause = e.getCause();
			if (cause instanceof RuntimeException)
				throw (RuntimeException) cause;
			if (cause instanceof Error)
				throw (Error) cause;
			// A checked exception from the callback comes back wrapped in a RuntimeException,
			// since call declares none.
			throw new RuntimeException(cause);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}
}
