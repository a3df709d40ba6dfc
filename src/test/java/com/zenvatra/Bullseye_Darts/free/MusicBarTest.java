/*
 * Robolectric tests of the play scene's music pane. Files created in /sdcard/ are made known to
 * ShadowMediaPlayer with a length. They are then listed in a dialog, chosen, played, skipped and
 * paused, and paused or resumed as the activity leaves and returns. paneIn reaches the play scene
 * and slides the pane in. The label and MusicState report what plays, and clean removes only what
 * the test made.
 */
package com.zenvatra.Bullseye_Darts.free;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.dralerix.frame.CocosNode;
import com.zenvatra.Bullseye_Darts.free.Music.MusicController;
import com.zenvatra.Bullseye_Darts.free.PlayScene.MusicBarLayer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MusicBarTest {
	static final File DIR = new File("/sdcard/");
	boolean madeDir;
	List<File> made = new ArrayList<File>();
	Host host;
	MusicBarLayer bar;

	@After
	public void clean() throws Exception {
		for (File f : made)
			f.delete();
		if (madeDir)
			DIR.delete();
	}

	// a file in /sdcard/ playing ms long
	void file(String name, int ms) throws Exception {
		// Records the directory only if this call created it, so clean never deletes one that was
		// already there.
		madeDir |= DIR.mkdir();
		File f = new File(DIR, name);
		// Only files created here are deleted afterwards.
		if (f.createNewFile())
			made.add(f);
		// ShadowMediaPlayer plays only sources it has info for, and the length in ms lets a track
		// finish.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(f.getPath()),
				new ShadowMediaPlayer.MediaInfo(ms, 0));
	}

	// to the play scene, the pane slid in
	void paneIn() {
		host = new Host();
		host.play(2.1f);
		// This tap opens the play scene.
		host.tap(360, 131);
		bar = (MusicBarLayer) Host.get(host.scene(), "musicBarLayer");
		host.tap(26, 27);
		// 0.3 s into the slide the pane is not yet visible; by 1.1 s it is in.
		host.play(0.3f);
		assertFalse(bar.IsVisible());
		assertFalse(((CocosNode) Host.get(bar, "label")).getVisible());
		host.play(0.8f);
		assertTrue(bar.IsVisible());
		assertTrue(((CocosNode) Host.get(bar, "label")).getVisible());
	}

	String label() {
		return (String) Host.get(Host.get(bar, "label"), "string_");
	}

	@Test
	public void listPlayNextPauseAndBackground() throws Exception {
		file("zb.mp3", 1000);
		file("za.MP3", 1000);
		file("zc.ogg", 9000);
		file("zn.txt", 1000);
		paneIn();
		assertEquals("", label());
		// This tap opens the music list dialog.
		host.tap(270, 25);
		Dialog d = ShadowDialog.getLatestDialog();
		ListView list = (ListView) Host.get(Host.get(bar, "controller"), "list");
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			rows.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.ItemTitle))
					.getText().toString());
		// sorted by name, any case; other files left out
		int a = rows.indexOf("za.MP3"), c = rows.indexOf("zc.ogg");
		assertTrue(a >= 0 && rows.indexOf("zb.mp3") == a + 1 && c == a + 2);
		assertFalse(rows.contains("zn.txt"));
		// zc.ogg is chosen before za.MP3, yet playback starts with za.MP3, the first chosen row in
		// list order.
		for (int i : new int[] { c, a })
			list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
		assertTrue(((CheckBox) list.getAdapter().getView(c, null, list).findViewById(R.id.ItemCheckBox)).isChecked());
		((AlertDialog) d).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		host.frame();
		assertTrue(bar.MusicState());
		assertEquals("za.MP3", label());
		// previous and next wrap
		host.tap(71, 25);
		assertEquals("zc.ogg", label());
		host.tap(137, 25);
		assertEquals("za.MP3", label());
		// a finished track goes on (the looper's clock runs 40-80 ms a frame)
		host.play(2.1f);
		assertEquals("zc.ogg", ((MusicController) Host.get(bar, "controller")).GetPlayingName());
		assertTrue(bar.MusicState());
		// This button toggles between pause and play.
		host.tap(104, 25);
		assertFalse(bar.MusicState());
		host.tap(104, 25);
		assertTrue(bar.MusicState());
		// PAUSE, then RESUME
		host.tap(40, 280);
		assertFalse(bar.MusicState());
		host.tap(240, 281);
		assertTrue(bar.MusicState());
		// to the background and back
		host.controller.pause();
		assertFalse(bar.MusicState());
		host.controller.resume();
		assertTrue(bar.MusicState());
		host.tap(104, 25);
		host.controller.pause().resume();
		assertFalse(bar.MusicState());
		// a new list plays its own first chosen file
		host.tap(270, 25);
		list = (ListView) Host.get(Host.get(bar, "controller"), "list");
		list.performItemClick(list.getAdapter().getView(a + 1, null, list), a + 1, a + 1);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		host.frame();
		assertEquals("zb.mp3", label());
		// the pane slides out
		host.tap(26, 27);
		assertFalse(bar.IsVisible());
		host.play(1.1f);
		// Once slid out, the pane ends at x -80.
		assertEquals(-80f, ((CocosNode) Host.get(bar, "MainPane")).getPositionX(), 0.01f);
	}

	@Test
	public void noMusicNoList() throws Exception {
		// /sdcard/ is taken to hold no music but the tests' own
		file("zn.txt", 1000);
		paneIn();
		Dialog d = ShadowDialog.getLatestDialog();
		host.tap(270, 25);
		// No new dialog opens when no music file is found.
		assertSame(d, ShadowDialog.getLatestDialog());
		// previous, pause and next with nothing chosen
		for (int x : new int[] { 71, 104, 137 })
			host.tap(x, 25);
		assertFalse(bar.MusicState());
		assertEquals("", label());
	}
}
