/*
 * End-to-end tests of the activity under Host. They cover the logo's timing, the first-launch
 * notice and its data file, the ad cycle driven by handler messages, the main menu's buttons and
 * the back key, and the pause, resume and destroy steps. Menu buttons are tapped at their screen
 * coordinates. Each result is checked through the running scene, the started Intent or the latest
 * dialog.
 */
package com.zenvatra.Bullseye_Darts.free;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static android.view.KeyEvent.KEYCODE_BACK;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.dralerix.frame.Director;
import com.google.ads.AdListener;
import com.google.ads.AdView;
import com.zenvatra.Bullseye_Darts.free.Music.FileTool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Proxy;
import java.util.Timer;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
	@Test
	public void logoThenMainMenu() {
		Host host = new Host();
		assertTrue(host.scene() instanceof CLogoScene);
		// 1.9 s of frames still shows the logo; 0.2 s more reaches the main menu.
		host.play(1.9f);
		assertTrue(host.scene() instanceof CLogoScene);
		host.play(0.2f);
		assertTrue(host.scene() instanceof CMainScene);
	}

	@Test
	public void firstLaunchNoticeWritesDatAndItsOkStartsAds() {
		Host host = new Host();
		host.play(2.1f);
		byte[] dat = FileTool.ReadFile(host.activity, "Bullseye_Darts.dat");
		// The first launch writes the data file with 1, 0, 0, 0 at its start.
		assertArrayEquals(new byte[] { 1, 0, 0, 0 }, java.util.Arrays.copyOf(dat, 4));
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(d.isShowing());
		// There is no timer until the notice is accepted; idling the looper runs what the OK
		// button posts.
		assertNull(Host.get(host.activity, "mTimer"));
		d.getButton(BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		((Timer) Host.get(host.activity, "mTimer")).cancel();
	}

	/** A later launch: no notice, the timer at once. */
	static Host later() {
		// A data file that is already present makes the launch a later one.
		FileTool.WriteFile(RuntimeEnvironment.getApplication(), new byte[16], false, "Bullseye_Darts.dat");
		Host host = new Host();
		host.play(2.1f);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		((Timer) Host.get(host.activity, "mTimer")).cancel();
		return host;
	}

	@Test
	public void laterLaunchStartsAdsWithoutNotice() {
		assertTrue(later().scene() instanceof CMainScene);
	}

	@Test
	public void adCycle() {
		Bullseye_Darts a = later().activity;
		AdView ad = (AdView) Host.get(a, "mAdView");
		int[] loads = { 0 };
		// The proxy counts onFailedToReceiveAd calls and forwards every call to the activity, so
		// the activity's own handling still runs.
		ad.setAdListener((AdListener) Proxy.newProxyInstance(AdListener.class.getClassLoader(),
				new Class<?>[] { AdListener.class }, (p, m, args) -> {
					loads[0] += m.getName().equals("onFailedToReceiveAd") ? 1 : 0;
					return m.invoke(a, args);
				}));
		// ticks -> loads so far: the first loads, a failure reloads on the 5th
		int[][] steps = { { 1, 1 }, { 4, 1 }, { 1, 2 }, { 4, 2 }, { 1, 3 } };
		// The tick counts add up, so failures are counted after ticks 1, 6 and 11.
		for (int[] s : steps) {
			tick(a, s[0]);
			assertEquals(s[1], loads[0]);
		}
		// A received ad keeps the view visible through nine more ticks.
		a.onReceiveAd(null);
		tick(a, 9);
		assertEquals(View.VISIBLE, ad.getVisibility());
		tick(a, 1); // the 10th hides
		assertEquals(View.INVISIBLE, ad.getVisibility());
		tick(a, 4);
		assertEquals(3, loads[0]);
		tick(a, 1); // the 15th reloads
		assertEquals(4, loads[0]);
		assertEquals(View.VISIBLE, ad.getVisibility());
	}

	/**
	 * Each tick is one AD_REQUEST_WAITING message, handled by idling the main looper.
	 */
	static void tick(Bullseye_Darts a, int n) {
		for (int i = 0; i < n; i++) {
			a.handler.sendEmptyMessage(Bullseye_Darts.AD_REQUEST_WAITING);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void backOnLogoFinishes() {
		Host host = new Host();
		// Back while the logo runs finishes the activity.
		host.key(KEYCODE_BACK);
		assertTrue(host.activity.isFinishing());
	}

	@Test
	public void mainMenu() {
		Host host = new Host();
		host.play(2.1f);
		Bullseye_Darts a = host.activity;
		// The five menu buttons are tapped in a column at x 360, 41 pixels apart; back returns to
		// the menu between taps.
		host.tap(360, 131);
		assertTrue(host.scene() instanceof CPlayScene);
		// The first two buttons both open play, and only the second sets IsDouble.
		assertFalse(a.IsDouble);
		host.key(KEYCODE_BACK);
		host.tap(360, 172);
		assertTrue(host.scene() instanceof CPlayScene);
		assertTrue(a.IsDouble);
		host.key(KEYCODE_BACK);
		host.tap(360, 213);
		assertTrue(host.scene() instanceof CHelpScene);
		host.key(KEYCODE_BACK);
		host.tap(360, 254);
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		// The started view Intent carries the device language in its lan query parameter.
		assertEquals(a.getResources().getConfiguration().locale.getLanguage(), i.getData().getQueryParameter("lan"));
		host.tap(360, 295);
		// After the exit dialog is dismissed, back on the menu shows the same question again. Only
		// OK, with a frame after it, finishes the activity.
		exitDialog(a).dismiss();
		host.key(KEYCODE_BACK);
		assertFalse(a.isFinishing());
		exitDialog(a).getButton(BUTTON_POSITIVE).performClick();
		host.frame();
		assertTrue(a.isFinishing());
	}

	static AlertDialog exitDialog(Bullseye_Darts a) {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(d.isShowing());
		assertEquals(a.getString(R.string.quit_y_n), shadowOf(d).getMessage());
		return d;
	}

	@Test
	public void helpBackButtonAndKey() {
		Host host = new Host();
		host.play(2.1f);
		for (int back = 0; back < 2; back++) {
			host.tap(360, 213);
			assertTrue(host.scene() instanceof CHelpScene);
			if (back == 0)
				host.tap(40, 300);
			else
				host.key(KEYCODE_BACK);
			assertTrue(host.scene() instanceof CMainScene);
		}
	}

	@Test
	public void pauseResumeDestroy() {
		Host host = new Host();
		host.controller.pause();
		// While the activity is paused, a 2.1 s jump leaves the logo in place; after resume the
		// same jump reaches the main menu.
		late(host);
		assertTrue(host.scene() instanceof CLogoScene);
		host.controller.resume();
		late(host);
		assertTrue(host.scene() instanceof CMainScene);
		host.controller.pause().stop().destroy();
		// Destroying leaves no running scene and the activity finishing.
		assertNull(host.scene());
		assertTrue(host.activity.isFinishing());
	}

	/** A frame 2.1 s of the Director's clock after the last. */
	static void late(Host host) {
		// Backdating lastUpdate makes the next frame's step 2.1 s long.
		Host.set(host.director, Host.field(Director.class, "lastUpdate"), System.currentTimeMillis() - 2100);
		host.frame();
	}
}
