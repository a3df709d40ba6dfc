/*
 * Shared by the key and touch dispatchers: two parallel lists, delegates and their priorities,
 * kept sorted so index i of one always matches index i of the other.
 */
package com.dralerix.events;

import java.util.ArrayList;
import java.util.function.Predicate;

/**
 * Delegates in asking order: lower priority first, and among equal priorities the last added
 * first.
 */
class DelegateList<T> {
	private final ArrayList<T> delegates = new ArrayList<T>();
	private final ArrayList<Integer> priorities = new ArrayList<Integer>();

	/**
	 * A delegate that is already there keeps its place.
	 */
	synchronized void add(T delegate, int priority) {
		if (delegates.contains(delegate))
			return;
		int i = 0;
		// Stops at the first entry whose priority is not lower, so a new delegate goes before its
		// equals: adding A then B at priority 0 gives B, A.
		while (i < priorities.size() && priorities.get(i) < priority)
			i++;
		delegates.add(i, delegate);
		priorities.add(i, priority);
	}

	synchronized void remove(T delegate) {
		int i = delegates.indexOf(delegate);
		if (i >= 0) {
			delegates.remove(i);
			priorities.remove(i);
		}
	}

	synchronized void clear() {
		delegates.clear();
		priorities.clear();
	}

	/**
	 * Asks a copy of the list, so delegates may come and go meanwhile; one removed before its turn
	 * is skipped. Stops at the first that consumes.
	 */
	boolean ask(Predicate<T> consumes) {
		ArrayList<T> copy;
		synchronized (this) {
			copy = new ArrayList<T>(delegates);
		}
		for (T delegate : copy) {
			synchronized (this) {
				if (!delegates.contains(delegate))
					continue;
			}
			// The predicate runs outside the lock, so the list is not held locked while a delegate
			// works.
			if (consumes.test(delegate))
				return true;
		}
		return false;
	}
}
