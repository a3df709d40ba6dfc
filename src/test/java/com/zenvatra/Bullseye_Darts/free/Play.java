/*
 * Replays a scripted session against the real activity and prints a text picture of the screen
 * after each move. Each line of the moves file is a verb with its arguments: wait, touch, drag,
 * key, leave, return, dialog or row. After a move, one more frame is drawn and show prints the
 * scene, each visible image and label with its centre, whether music plays, any showing dialog
 * with its buttons and rows, the Intents started, and whether the activity is finishing. The run
 * stops once the activity finishes.
 */
package com.zenvatra.Bullseye_Darts.free;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.dralerix.frame.CocosNode;
import com.dralerix.sprite.AtlasSprite;
import com.dralerix.sprite.Sprite;
import com.dralerix.types.CCPoint;
import com.dralerix.types.CCRect;
import com.dralerix.types.CCSize;
import com.dralerix.ui.Label;
import com.zenvatra.Bullseye_Darts.free.PlayScene.MusicBarLayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;

/**
 * The start: plays the moves in the file named by -Dmoves and prints what the screen shows after
 * each. Frames come about 25 times a second of real time.
 */
@RunWith(RobolectricTestRunner.class)
public class Play {
	private Host host;
	/** Gone to the background: the GL view is paused and draws nothing. */
	private boolean left;

	@Test
	public void play() throws Exception {
		List<String> moves = Files.readAllLines(Paths.get(System.getProperty("moves")));
		// Robolectric's MediaPlayer plays only what it is told of
		File[] music = new File("/sdcard/").listFiles();
		for (File f : music == null ? new File[0] : music)
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(f.getPath()),
					new ShadowMediaPlayer.MediaInfo(10000, 0));
		host = new Host();
		show("launch");
		for (String move : moves) {
			// The first word is the verb; w[1] keeps the rest as written, and n splits it into its
			// numbers.
			String[] w = move.trim().split("\\s+", 2);
			String[] n = w.length > 1 ? w[1].split("\\s+") : new String[0];
			switch (w[0]) {
			case "wait":
				// wait draws one frame per 0.04 s of the given time, each followed by a real 40 ms
				// sleep.
				for (float t = 0; t < Float.parseFloat(n[0]); t += 0.04f)
					realFrame();
				break;
			case "touch":
				host.tap(f(n[0]), f(n[1]));
				break;
			case "drag":
				host.drag(f(n[0]), f(n[1]), f(n[2]), f(n[3]));
				break;
			case "key":
				// key always sends back, whatever follows it.
				host.key(KeyEvent.KEYCODE_BACK);
				break;
			case "leave":
				host.controller.pause().stop();
				// While left is set, realFrame skips drawing and only runs the looper.
				left = true;
				break;
			case "return":
				// Robolectric's restart starts the activity too
				host.controller.restart().resume();
				left = false;
				break;
			case "dialog":
				for (int b : new int[] { DialogInterface.BUTTON_POSITIVE,
						DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL }) {
					// Each button's whole text is compared with w[1], so a label with spaces still
					// matches; a missing button is null and is skipped.
					Button button = ((AlertDialog) dialog()).getButton(b);
					if (button != null && button.getText().toString().equals(w[1]))
						button.performClick();
				}
				break;
			case "row":
				// The list is searched for inside the latest dialog's window.
				ListView list = listOf(dialog().getWindow().getDecorView());
				int row = Integer.parseInt(n[0]);
				list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
				break;
			default:
				// An unknown verb is skipped with no frame and no output.
				continue;
			}
			realFrame();
			show(move.trim());
			if (host.activity.isFinishing()) {
				// the system's part: it destroys a finished activity
				host.controller.pause().stop().destroy();
				System.out.println("activity destroyed");
				return;
			}
		}
	}

	private static float f(String s) {
		return Float.parseFloat(s);
	}

	private void realFrame() throws InterruptedException {
		if (left)
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40));
		else
			host.frame();
		// Sleeping in real time lets the Director's wall-clock step match the frame.
		Thread.sleep(40);
	}

	private static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	private static ListView listOf(View v) {
		// Depth-first: returns the first ListView found under v, or null.
		if (v instanceof ListView)
			return (ListView) v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				ListView found = listOf(((ViewGroup) v).getChildAt(i));
				if (found != null)
					return found;
			}
		return null;
	}

	private void show(String move) {
		System.out.println("> " + move);
		System.out.println("scene " + host.scene().getClass().getSimpleName());
		node(host.scene());
		// Checked only in the play scene, which holds the music bar.
		if (host.scene() instanceof CPlayScene
				&& ((MusicBarLayer) Host.get(host.scene(), "musicBarLayer")).MusicState())
			System.out.println("music playing");
		Dialog d = dialog();
		if (d != null && d.isShowing()) {
			System.out.println("dialog \"" + shadowOf(d).getTitle() + "\"");
			if (d instanceof AlertDialog) {
				CharSequence message = shadowOf((AlertDialog) d).getMessage();
				if (message != null && message.length() > 0)
					System.out.println("  " + message);
				for (int b : new int[] { DialogInterface.BUTTON_POSITIVE,
						DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL }) {
					Button button = ((AlertDialog) d).getButton(b);
					// Hidden buttons are left out.
					if (button != null && button.getVisibility() == View.VISIBLE)
						System.out.println("  button " + button.getText());
				}
			}
			ListView list = listOf(d.getWindow().getDecorView());
			for (int i = 0; list != null && i < list.getAdapter().getCount(); i++) {
				View row = list.getAdapter().getView(i, null, list);
				System.out.println("  row " + i + " " + ((TextView) row.findViewById(R.id.ItemTitle)).getText()
						+ (((CheckBox) row.findViewById(R.id.ItemCheckBox)).isChecked() ? " [x]" : " [ ]"));
			}
		}
		Intent started;
		// Prints every Intent started since the last move.
		while ((started = shadowOf(host.activity).getNextStartedActivity()) != null)
			System.out.println("started " + started);
		if (host.activity.isFinishing())
			System.out.println("activity finished");
	}

	/** Each visible image in drawing order, at its centre in screen pixels (top-left origin). */
	private void node(CocosNode node) {
		// A hidden node hides its whole subtree.
		if (!node.getVisible())
			return;
		String what = null;
		if (node instanceof Sprite)
			what = "image " + Host.get(Host.get(node, "texture_"), "name_");
		else if (node instanceof AtlasSprite) {
			CCRect r = (CCRect) Host.get(node, "rect_");
			what = "image " + Host.get(Host.get(Host.get(node, "textureAtlas_"), "texture_"), "name_")
					+ " rect " + r.origin.x + "," + r.origin.y + "," + r.size.width + "," + r.size.height;
		} else if (node instanceof Label)
			what = "label \"" + Host.get(node, "string_") + "\"";
		if (what != null) {
			CCSize s = node.getContentSize();
			// The node-space images of points (0, 0) and (1, 1) give each axis's scale and offset,
			// and inverting them maps the content's centre back out. Example: a content of 20 by
			// 10 with b (-100, -50) and a (-99, -49) gives x = (10 + 100) / 1 = 110 and y = (5 +
			// 50) / 1 = 55.
			CCPoint b = node.convertToNodeSpace(0, 0);
			CCPoint a = node.convertToNodeSpace(1, 1);
			float x = (s.width / 2 - b.x) / (a.x - b.x), y = (s.height / 2 - b.y) / (a.y - b.y);
			// y counts up from the bottom here, so it is subtracted from the window height to get
			// a top-left origin.
			System.out.println("  " + what + " at " + Math.round(x) + ","
					+ Math.round(host.director.winSize().height - y));
		}
		// Children are read from the private children_ list and walked in order.
		for (Object child : (List<?>) Host.get(node, "children_"))
			node((CocosNode) child);
	}
}
