/*
 * Drives the real activity and engine inside Robolectric without a GL surface. The constructor
 * resets the engine singletons, builds the activity, finds its game view, reports the display size
 * to the Director and draws the first frame. After that, frame advances one frame and the main
 * looper, and play, tap, drag and key feed input with frames in between. get, set and field reach
 * private state by reflection for the tests.
 */
package com.zenvatra.Bullseye_Darts.free;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dralerix.action.ActionManager;
import com.dralerix.events.KeyDispatcher;
import com.dralerix.events.TouchDispatcher;
import com.dralerix.frame.Director;
import com.dralerix.frame.Scene;
import com.dralerix.frame.Scheduler;
import com.dralerix.opengl.TextureManager;
import com.dralerix.utils.ResManager;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;

import javax.microedition.khronos.opengles.GL10;

import glstub.GL10Stub;

/**
 * The host's part: builds the activity in Robolectric, calls the Director's renderer callbacks
 * with the GL stand-in and runs the main looper between frames; touches go to MainView, keys to
 * the activity.
 */
public class Host {
	public final ActivityController<Bullseye_Darts> controller;
	public final Bullseye_Darts activity;
	public final Director director;
	public final GL10 gl = GL10Stub.create();
	public final View view;

	public Host() {
		// Must come before the activity is built, so the activity starts on fresh singletons.
		resetSingletons();
		controller = Robolectric.buildActivity(Bullseye_Darts.class).setup();
		activity = controller.get();
		director = Director.sharedDirector();
		// The first child of linearLayout is the view that touches are sent to.
		view = ((ViewGroup) activity.findViewById(R.id.linearLayout)).getChildAt(0);
		director.onSurfaceCreated(gl, null);
		// The surface is given the whole display, as the display metrics report it.
		director.onSurfaceChanged(gl, view.getResources().getDisplayMetrics().widthPixels,
				view.getResources().getDisplayMetrics().heightPixels);
		frame();
	}

	/** The singletons outlive a test in Robolectric's class loader. */
	public static void resetSingletons() {
		for (Class<?> c : new Class<?>[] { Director.class, Scheduler.class, ActionManager.class,
				TouchDispatcher.class, KeyDispatcher.class, TextureManager.class, ResManager.class })
			for (Field f : c.getDeclaredFields())
				if (Modifier.isStatic(f.getModifiers()) && f.getType() == c)
					set(null, f, null);
	}

	/** One frame, then the main looper runs for 40 ms of its clock. */
	public void frame() {
		director.onDrawFrame(gl);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40));
	}

	/** Game time passes in frames of 40 ms, whatever the wall clock does. */
	public void play(float seconds) {
		for (float t = 0; t < seconds; t += 0.04f) {
			// The scheduler gets exactly 0.04 s per step, however long the step takes.
			Scheduler.sharedScheduler().tick(0.04f);
			// the frame's own step from the wall clock is then next to nothing
			set(director, field(Director.class, "lastUpdate"), System.currentTimeMillis());
			frame();
		}
	}

	public Scene scene() {
		return director.getRunningScene();
	}

	public void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Down time and event time are both now; recycle releases the event once it has been
		// dispatched.
		MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
		view.dispatchTouchEvent(e);
		e.recycle();
	}

	/** A press and a release, with a frame after each. */
	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		frame();
		touch(MotionEvent.ACTION_UP, x, y);
		frame();
	}

	public void drag(float x1, float y1, float x2, float y2) {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		for (int i = 1; i <= 5; i++) {
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 5, y1 + (y2 - y1) * i / 5);
			frame();
		}
		touch(MotionEvent.ACTION_UP, x2, y2);
		frame();
	}

	public void key(int keyCode) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		// Down then up makes one key press, followed by a frame.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
		frame();
	}

	/** A field of any class in the object's hierarchy, private ones included. */
	public static Object get(Object o, String name) {
		try {
			return field(o.getClass(), name).get(o);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	public static void set(Object o, Field f, Object value) {
		try {
			f.setAccessible(true);
			f.set(o, value);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	static Field field(Class<?> c, String name) {
		// Walks up from the given class, so fields declared in a superclass are found.
		for (; c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f;
			} catch (NoSuchFieldException e) {
			}
		}
		// No class in the chain declares the field, so its name becomes the message.
		throw new IllegalArgumentException(name);
	}
}
