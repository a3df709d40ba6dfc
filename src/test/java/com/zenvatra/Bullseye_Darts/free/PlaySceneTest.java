/*
 * Drives the darts play scene through Host taps, drags, keys and timed playback, and checks it by
 * reading the scene's private fields by name. Every test calls enter first, which fills host and s
 * for all the helpers. A game opens with an order round in which the dart nearer the board centre
 * wins the first turn. Players then throw three darts a turn, counting down from 501, and a tap on
 * the click layer starts each turn.
 */
package com.zenvatra.Bullseye_Darts.free;

import static org.junit.Assert.*;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.dralerix.frame.CocosNode;
import com.dralerix.frame.Scheduler;
import com.dralerix.sprite.AtlasSprite;
import com.dralerix.sprite.AtlasSpriteManager;
import com.dralerix.sprite.Sprite;
import com.dralerix.types.CCPoint;
import com.zenvatra.Bullseye_Darts.free.PlayScene.DartLayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The play scene: order round, throws, scores, the win and the pause menu. */
@RunWith(RobolectricTestRunner.class)
public class PlaySceneTest {
	Host host;
	/**
	 * Set by enter; f, red, blue and every other helper read through it, so they fail if enter has
	 * not run.
	 */
	CPlayScene s;

	/** Main menu, then the item at screen y (131 one player, 172 two). */
	void enter(float y) {
		host = new Host();
		host.play(2.1f);
		host.tap(360, y);
		s = (CPlayScene) host.scene();
	}

	Object f(String name) {
		return Host.get(s, name);
	}

	DartLayer red() {
		return (DartLayer) f("dartLayerRed");
	}

	DartLayer blue() {
		return (DartLayer) f("dartLayerBlue");
	}

	boolean shown(String layer) {
		return ((CocosNode) f(layer)).getVisible();
	}

	static List<?> kids(Object node) {
		return (List<?>) Host.get(node, "children_");
	}

	/** The trail point of the player on turn goes to (dx,dy) from the board centre. */
	void aim(float dx, float dy) {
		((Sprite) Host.get(f("currentPlayer"), "DartPoint")).setPosition(167 + dx, 158 + dy);
	}

	/** One throw there, then its animation. */
	void hit(float dx, float dy) {
		// 0.7 s covers the throw animation, which ends between 0.55 and 0.65 s of scene time in
		// dragAimsThrowLandsAtTrailPoint.
		aim(dx, dy);
		s.CommandFire();
		host.play(0.7f);
	}

	/** Order round: red at the centre, blue 80 above it; then the tap to start. */
	void redFirst() {
		// Distance 0 beats blue's 80, so red becomes player one.
		hit(0, 0);
		hit(0, 80);
		host.tap(240, 160);
	}

	/** The numbers the score layer shows, in child order (digit d at x 15d). */
	List<String> scores() {
		List<String> r = new ArrayList<>();
		for (Object m : kids(f("scoreLayer")))
			if (m instanceof AtlasSpriteManager) {
				String n = "";
				// An origin x of 60 gives digit 4, so origins 60, 0 and 120 build "408".
				for (Object d : kids(m))
					n += (int) ((AtlasSprite) d).rect().origin.x / 15;
				r.add(n);
			}
		return r;
	}

	String winPicture() {
		List<?> k = kids(f("winAniLayer"));
		return (String) Host.get(Host.get(k.get(k.size() - 1), "texture_"), "name_");
	}

	@Test
	public void nearerDartThrowsFirst() {
		enter(172);
		assertTrue(red().getVisible());
		assertFalse(blue().getVisible());
		hit(0, 80);
		assertTrue(blue().getVisible());
		// Red landed 80 above the centre, so blue's 30 is nearer and blue becomes player one.
		hit(0, 30);
		assertSame(blue(), f("playerone"));
		assertTrue(shown("clickLayer"));
		host.tap(240, 160);
		assertFalse(shown("clickLayer"));
		assertSame(blue(), f("currentPlayer"));
		assertTrue(blue().getVisible());
		assertFalse(red().getVisible());
	}

	@Test
	public void robotThrowsForBlue() {
		enter(131);
		assertTrue(blue().IsRobot);
		hit(0, 0); // the robot can't be nearer than the centre
		host.play(0.7f);
		assertSame(red(), f("playerone"));
		assertTrue(shown("clickLayer"));
		host.tap(240, 160);
		// Radius 120 lies beyond the outer ring at 114, so these three throws score 0.
		for (int i = 0; i < 3; i++)
			hit(120, 0);
		host.tap(240, 160);
		// The 2.2 s let the robot finish its three throws with no input; ThrowdTimes 6 counts
		// red's three and blue's three.
		host.play(2.2f);
		assertEquals(6, f("ThrowdTimes"));
		assertTrue(blue().leftScore < 501);
		assertSame(red(), f("currentPlayer"));
		assertTrue(shown("clickLayer"));
	}

	@Test
	public void dragAimsThrowLandsAtTrailPoint() {
		enter(172);
		redFirst();
		DartLayer red = red();
		AtlasSprite dart = (AtlasSprite) Host.get(red, "Dart");
		// Touch y 200 becomes dart y 120, so the scene's y axis runs opposite to the touch's.
		host.drag(180, 300, 240, 200);
		assertEquals(240, dart.getPositionX(), 0.5f);
		assertEquals(120, dart.getPositionY(), 0.5f);
		CCPoint p = red.GetDartPointPos(); // circles 100 above the dart
		assertTrue(Math.hypot(p.x - 240, p.y - 220) <= 60.5);
		// The trail point keeps moving, so it is read after one frame with the finger down and
		// then compared exactly with where the thrown dart lands.
		host.touch(MotionEvent.ACTION_DOWN, 410, 270);
		host.frame();
		p = red.GetDartPointPos();
		host.touch(MotionEvent.ACTION_UP, 410, 270);
		assertTrue(s.AnimationPlaying);
		AtlasSprite thrown = (AtlasSprite) kids(Host.get(red, "mgr")).get(0);
		assertEquals(p.x, thrown.getPositionX(), 0);
		assertEquals(p.y, thrown.getPositionY(), 0);
		assertFalse(kids(red).contains(Host.get(red, "dartMag")));
		// the clock by hand: a frame's own step adds wall-clock time (image loads)
		Scheduler.sharedScheduler().tick(0.55f);
		assertTrue(s.AnimationPlaying);
		Scheduler.sharedScheduler().tick(0.1f);
		assertFalse(s.AnimationPlaying);
		// Frame 11, counting from 0, sits at column 3, row 2 of 127 by 169 cells, which means four
		// frames per row.
		assertEquals(3 * 127, thrown.rect().origin.x, 0); // the 12th frame stays
		assertEquals(2 * 169, thrown.rect().origin.y, 0);
		AtlasSprite next = (AtlasSprite) Host.get(red, "Dart");
		assertNotSame(dart, next);
		assertTrue(kids(red).contains(Host.get(red, "dartMag")));
		assertEquals(180, next.getPositionX(), 0);
	}

	@Test
	public void turnScoresThenTapToStart() {
		enter(172);
		redFirst();
		hit(0, 47); // triple 20
		hit(30, 10); // 13
		hit(0, 30); // 20
		// Red's 60 + 13 + 20 is 93 and 501 - 93 is 408; the layer lists the first throw, the
		// remaining score, then the later throws.
		assertEquals(Arrays.asList("60", "408", "13", "20"), scores());
		assertTrue(shown("clickLayer"));
		s.CommandFire(); // ignored until the tap
		assertEquals(3, f("ThrowdTimes"));
		host.tap(240, 160);
		assertFalse(shown("clickLayer"));
		assertEquals(Arrays.asList("408"), scores());
		hit(0, 110); // double 20
		// Blue's 40 leaves 501 - 40 = 461, shown after red's 408.
		assertEquals(Arrays.asList("408", "40", "461"), scores());
	}

	@Test
	public void bustRestoresTurnStart() {
		enter(172);
		redFirst();
		red().leftScore = red().backupScore = blue().leftScore = 40;
		// a bust on the first, second, third throw of three turns
		for (int k = 0; k < 3; k++) {
			DartLayer next = k % 2 == 0 ? blue() : red();
			for (int i = 0; i < k; i++)
				hit(30 * i, 30 - 20 * i); // 20, then 13
			hit(0, 47); // 60
			assertEquals(40, (k % 2 == 0 ? red() : blue()).leftScore);
			// A bust ends the turn and still counts all three of its throws: after k 0's single
			// throw ThrowdTimes is already 3.
			assertEquals(3 * k + 3, f("ThrowdTimes"));
			assertSame(next, f("currentPlayer"));
			assertEquals(Collections.nCopies(k + 1, "40"), scores());
			host.tap(240, 160);
		}
	}

	@Test
	public void exactZeroWinsAndStaysStopped() {
		enter(172);
		redFirst();
		// 140 - 60 - 60 leaves 20, and the 20 at (0,30) reaches exactly 0.
		red().leftScore = 140;
		hit(0, 47);
		hit(0, 47);
		aim(0, 30);
		s.CommandFire(); // 0 on the turn's last throw
		assertEquals(Const.Game_State_Stop, f("game_state"));
		assertTrue(shown("winAniLayer"));
		assertEquals("dart_playwin1.png", winPicture());
		host.play(1f);
		// After the win no tap is offered and the fire below is ignored, so ThrowdTimes stays at
		// 3.
		assertFalse(shown("clickLayer"));
		s.CommandFire();
		assertEquals(3, f("ThrowdTimes"));
		assertTrue(host.scene() instanceof CPlayScene);
		host.play(2.2f);
		assertTrue(host.scene() instanceof CMainScene);
	}

	@Test
	public void sixtyThrowsLowerScoreWins() {
		enter(172);
		redFirst();
		// Setting the counter to 59 makes the next throw the 60th.
		Host.set(s, Host.field(CPlayScene.class, "ThrowdTimes"), 59);
		hit(120, 0); // the 60th, scoring 0: a tie goes to player two
		assertEquals("dart_playwin2.png", winPicture());
		assertEquals(Const.Game_State_Stop, f("game_state"));
		assertFalse(shown("clickLayer"));
		// With red at 10 and blue at 501, the lower remaining score gives player one the win; blue
		// at 9 then takes it back.
		red().leftScore = 10;
		s.JudgeWin();
		assertEquals("dart_playwin1.png", winPicture());
		blue().leftScore = 9;
		s.JudgeWin();
		assertEquals("dart_playwin2.png", winPicture());
	}

	@Test
	public void pauseMenu() {
		enter(172);
		redFirst();
		host.tap(40, 280);
		assertTrue(shown("pauseLayer"));
		host.tap(410, 270); // the overlay takes the touch
		assertFalse(s.AnimationPlaying);
		host.tap(240, 281); // RESUME
		assertFalse(shown("pauseLayer"));
		host.tap(410, 270);
		assertTrue(s.AnimationPlaying);
		host.play(0.7f);
		host.tap(40, 280);
		host.tap(240, 240); // RESTART
		// Restart keeps the same scene object but resets it to the order round, with 501, red's
		// turn and no scores.
		assertSame(s, host.scene());
		assertEquals(Const.Game_State_Seqence, f("game_state"));
		assertEquals(0, f("ThrowdTimes"));
		assertEquals(501, red().leftScore);
		assertTrue(red().getVisible());
		assertFalse(blue().getVisible());
		assertFalse(shown("pauseLayer"));
		assertEquals(Collections.emptyList(), scores());
		host.tap(40, 280);
		host.tap(240, 199); // MENU
		assertTrue(host.scene() instanceof CMainScene);
	}

	@Test
	public void backKeyToMainMenu() {
		enter(172);
		host.key(KeyEvent.KEYCODE_BACK);
		assertTrue(host.scene() instanceof CMainScene);
	}

	@Test
	public void scoreRingsAndSegments() {
		enter(172);
		// radius, angle in degrees (90 straight up), score
		float[][] t = { { 0, 90, 50 }, { 3.9f, 90, 50 }, { 4, 90, 25 }, { 9.9f, 90, 25 },
				{ 10, 90, 20 }, { 43.9f, 90, 20 }, { 44, 90, 60 }, { 50, 90, 60 }, { 50.1f, 90, 20 },
				{ 106.9f, 90, 20 }, { 107, 90, 40 }, { 114, 90, 40 }, { 114.1f, 90, 0 },
				{ 30, 0, 6 }, { 30, 8.5f, 6 }, { 30, 9.5f, 13 }, { 30, 80.5f, 1 }, { 30, 81.5f, 20 },
				{ 30, 98.5f, 20 }, { 30, 99.5f, 5 }, { 30, 180, 11 }, { 30, 225, 7 }, { 30, 270, 3 },
				{ 30, 315, 15 }, { 30, 350.5f, 10 }, { 30, 351.5f, 6 } };
		// Ring edges: 50 below radius 4, 25 below 10, single to 44, triple from 44 to 50, single
		// to 107, double from 107 to 114, then 0; segments are 18 degrees wide, 20 centred on 90
		// and 6 on 0, so 9 and 351 are edges.
		for (float[] r : t) {
			double a = Math.toRadians(r[1]);
			// Angles grow counterclockwise from the right and y grows upward, so 90 degrees points
			// up from the centre (167,158).
			CCPoint p = CCPoint.make((float) (167 + r[0] * Math.cos(a)), (float) (158 + r[0] * Math.sin(a)));
			assertEquals(r[0] + "@" + r[1], (int) r[2], s.GetScore(p));
		}
	}
}
