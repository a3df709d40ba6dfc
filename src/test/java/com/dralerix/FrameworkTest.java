/*
 * Unit tests of the dispatch core, each run after resetting the singletons. They cover touch
 * delegates ordered by priority, selectors scheduled and removed while the scheduler walks them,
 * and actions that advance only while their node is running. Callbacks append a letter to the
 * shared log, and each test compares the whole log.
 */
package com.dralerix;

import static org.junit.Assert.*;

import android.view.MotionEvent;

import com.dralerix.action.instant.CallFunc;
import com.dralerix.action.interval.MoveTo;
import com.dralerix.action.interval.Sequence;
import com.dralerix.events.TouchDelegate;
import com.dralerix.events.TouchDispatcher;
import com.dralerix.frame.CocosNode;
import com.dralerix.frame.Scheduler;
import com.zenvatra.Bullseye_Darts.free.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FrameworkTest {
	/**
	 * Static so that the static class N, whose methods the scheduler calls by name, can append to
	 * it.
	 */
	static String log;

	public static class N extends CocosNode {
		public void every(float dt) { log += "e"; }
		public void once(float dt) { log += "o"; unschedule("once"); unschedule("every"); }
		/**
		 * Adds every and removes itself in the same callback, so the scheduler has to cope with
		 * both during its walk.
		 */
		public void adder(float dt) { log += "a"; schedule("every", 0); unschedule("adder"); }
		public void done() { log += "d"; }
	}

	/**
	 * Not static, so touchesBegan can remove the test's delegate a.
	 */
	class D implements TouchDelegate {
		final String name;
		final boolean eats;
		D(String n, boolean e) { name = n; eats = e; }
		public boolean touchesBegan(MotionEvent e) {
			log += name;
			if (name.equals("b"))
				TouchDispatcher.sharedDispatcher().removeDelegate(a);
			return eats;
		}
		public boolean touchesMoved(MotionEvent e) { return false; }
		public boolean touchesEnded(MotionEvent e) { return false; }
		public boolean touchesCancelled(MotionEvent e) { return false; }
	}

	D a = new D("a", false);

	@Before
	public void reset() {
		Host.resetSingletons();
		log = "";
	}

	void tick(float dt) {
		Scheduler.sharedScheduler().tick(dt);
	}

	@Test
	public void touchOrder() {
		TouchDispatcher td = TouchDispatcher.sharedDispatcher();
		D b = new D("b", false), c = new D("c", false), d = new D("d", true);
		td.addDelegate(a, 1);
		td.addDelegate(b, 0);
		td.addDelegate(c, 0);
		// Adding c again moves it to -5, so the order becomes c, b, a, d, e and c is asked only
		// once.
		td.addDelegate(c, -5);
		td.addDelegate(d, 2);
		td.addDelegate(new D("e", false), 3);
		MotionEvent ev = MotionEvent.obtain(0, 0, 0, 0, 0, 0);
		// b removes a before its turn; d eats
		assertTrue(td.touchesBegan(ev));
		assertEquals("cbd", log);
		td.removeDelegate(d);
		// With d gone nothing eats the touch: e is asked too and the call returns false.
		assertFalse(td.touchesBegan(ev));
		assertEquals("cbdcbe", log);
	}

	@Test
	public void scheduleWhileRunning() {
		N n = new N();
		n.schedule("once", 0);
		// Scheduled before onEnter, so the first tick fires nothing.
		n.schedule("every", 0);
		tick(1);
		assertEquals("", log);
		n.onEnter();
		// adder runs every 0.1 s, so it first fires on the second tick of 0.06 s.
		n.schedule("adder", 0.1f);
		// once takes every out before its turn
		tick(0.06f);
		assertEquals("o", log);
		// adder fires, then every from the next tick
		tick(0.06f);
		tick(0.06f);
		assertEquals("oae", log);
		tick(0.06f);
		n.onExit();
		tick(1);
		assertEquals("oaee", log);
	}

	@Test
	public void moveThenCallFunc() {
		N n = new N(), m = new N();
		n.onEnter();
		n.runAction(Sequence.actions(MoveTo.action(1, 100, 50), CallFunc.action(n, "done")));
		// m is not running, so its action waits; after m.onEnter the same 0.5 s brings it to 50.
		m.runAction(MoveTo.action(1, 100, 0));
		tick(0.5f);
		// Half of the one-second MoveTo puts n halfway to (100, 50).
		assertEquals(50, n.getPositionX(), 1e-3);
		assertEquals(25, n.getPositionY(), 1e-3);
		assertEquals("", log);
		assertEquals(0, m.getPositionX(), 0);
		m.onEnter();
		tick(0.5f);
		assertEquals(100, n.getPositionX(), 1e-3);
		assertEquals("d", log);
		assertEquals(50, m.getPositionX(), 1e-3);
		// cleanup stops m's unfinished action, so the last second moves nothing.
		m.cleanup();
		tick(1);
		assertEquals("d", log);
		assertEquals(50, m.getPositionX(), 1e-3);
	}
}
