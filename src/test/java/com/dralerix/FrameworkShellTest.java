/*
 * Robolectric tests of the engine shell, driven through Host. They cover scene changes by id and
 * by object, coordinate conversion, the image pack, the byte and string helpers, and FileTool.
 * Scene requests made through the Director show only after the next frame, so each request is
 * followed by host.frame() before the running scene is checked.
 */
package com.dralerix;

import static org.junit.Assert.*;

import android.content.Context;
import android.graphics.Bitmap;

import com.dralerix.frame.Director;
import com.dralerix.frame.Scene;
import com.dralerix.sprite.Sprite;
import com.dralerix.types.CCPoint;
import com.dralerix.utils.ResManager;
import com.dralerix.utils.Tools;
import com.zenvatra.Bullseye_Darts.free.Host;
import com.zenvatra.Bullseye_Darts.free.Music.FileTool;
import com.zenvatra.Bullseye_Darts.free.Music.MyTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class FrameworkShellTest {
	@Test
	public void directorSceneStack() throws Exception {
		Host host = new Host(); // stack: main 1, help 4, logo 3, play 5; logo runs
		Director d = host.director;
		d.changeScene(4);
		// The request waits for the next frame, so the logo is still running.
		assertEquals(3, host.scene().sceneId());
		host.frame();
		assertEquals(4, host.scene().sceneId());
		// An id that is not on the stack changes nothing.
		d.changeScene(99);
		host.frame();
		assertEquals(4, host.scene().sceneId());
		Scene a = Scene.node(7), b = Scene.node(8);
		d.pushScene(a); // stacked, not run
		host.frame();
		assertEquals(4, host.scene().sceneId());
		d.changeScene(7);
		host.frame();
		assertSame(a, host.scene());
		d.replaceScene(b);
		host.frame();
		assertSame(b, host.scene());
		d.changeScene(7); // a is off the stack
		host.frame();
		assertSame(b, host.scene());
		// popScene also waits for a frame, after which scene 5 runs.
		d.popScene();
		assertSame(b, host.scene());
		host.frame();
		assertEquals(5, host.scene().sceneId());
		d.runWithScene(a);
		host.frame();
		assertSame(a, host.scene());
		// Four pops empty the stack: no scene runs and the activity finishes.
		for (int i = 0; i < 4; i++)
			d.popScene();
		assertNull(host.scene());
		assertTrue(host.activity.isFinishing());
		// In the default orientation y is flipped and x is kept: y 20 becomes 300.
		CCPoint p = d.convertCoordinate(100, 20);
		assertEquals(100, p.x, 0);
		assertEquals(300, p.y, 0);
		// convertToUI undoes convertToGL
		Method ui = Director.class.getDeclaredMethod("convertToUI", float.class, float.class);
		// These private members are reached by reflection, so every orientation can be tried on
		// the same Director.
		Field orientation = Director.class.getDeclaredField("deviceOrientation_");
		ui.setAccessible(true);
		orientation.setAccessible(true);
		for (int o : new int[] { Director.CCDeviceOrientationPortrait, Director.CCDeviceOrientationLandscapeLeft,
				Director.CCDeviceOrientationLandscapeRight }) {
			orientation.setInt(d, o);
			p = d.convertToGL(100, 20);
			p = (CCPoint) ui.invoke(d, p.x, p.y);
			assertEquals(o + "", 100, p.x, 0);
			assertEquals(o + "", 20, p.y, 0);
		}
	}

	@Test
	public void imagePack() {
		new Host();
		ResManager r = ResManager.sharedSingleton();
		Bitmap disk = r.getBitmap("bitmap.bin", "disk.png"), num = r.getBitmap("bitmap.bin", "number.png");
		assertEquals(228, disk.getWidth());
		assertEquals(228, disk.getHeight());
		assertEquals(150, num.getWidth());
		assertEquals(20, num.getHeight());
		// The pack returns null for an unknown name, while Sprite.sprite turns the same miss into
		// IllegalArgumentException.
		assertNull(r.getBitmap("bitmap.bin", "none.png"));
		assertThrows(IllegalArgumentException.class, () -> Sprite.sprite("none.png"));
	}

	@Test
	public void byteConversionsAndRotation() {
		byte[] b = new byte[5];
		// Written little-endian from offset 1, so byte 0 stays zero.
		Tools.intTobyte(b, 0x01020304, 1);
		assertArrayEquals(new byte[] { 0, 4, 3, 2, 1 }, b);
		assertArrayEquals(new byte[] { 4, 3, 2, 1 }, Tools.intToByte(0x01020304));
		assertEquals(-0x7f00fefe, Tools.bytesToInt(Tools.intToByte(-0x7f00fefe)));
		// The value is 0x80FF0102, so b becomes 02 01 FF 80 with b[4] still 1 from above; reading
		// from offset 1 therefore gives 0x80FF01.
		MyTools.intTobyte(b, -0x7f00fefe, 0);
		assertEquals(-0x7f00fefe, MyTools.byteToInt(b, 0));
		// the array's last byte is never read
		assertEquals(0x80ff01, MyTools.byteToInt(b, 1));
		assertEquals(0, MyTools.byteToInt(b, 4));
		MyTools.ShortTobyte((short) -2, b, 0);
		// The short comes back unsigned: -2 reads as 0xfffe.
		assertEquals(0xfffe, MyTools.byteToShort(b, 0));
		b = new byte[8];
		MyTools.StringTobyte(b, "ab", 1, "UTF-16LE");
		// The six bytes read include two zero bytes past the text, and these do not appear in the
		// result.
		assertEquals("ab", MyTools.byteToString(b, 1, 6, "UTF-16LE"));
		// A length of zero gives null, and so does an unknown charset, for which
		// GetStringTobyteLen gives -1.
		assertNull(MyTools.byteToString(b, 1, 0, "UTF-8"));
		assertNull(MyTools.byteToString(b, 1, 4, "none"));
		assertEquals(4, MyTools.GetStringTobyteLen("ab", "UTF-16LE"));
		assertEquals(-1, MyTools.GetStringTobyteLen("ab", "none"));
		assertArrayEquals("abcdefghij".getBytes(), MyTools.CharToByte("abcdefghij".toCharArray(), "UTF-8"));
		assertArrayEquals("\u00e9".toCharArray(), MyTools.ByteToChar("\u00e9".getBytes(StandardCharsets.UTF_8), "UTF-8"));
		// a diamond: two crossings a scanline
		assertTrue(new MyTools().isCollisionPolygon(new int[] { 20, 30, 20, 10 }, new int[] { 0, 10, 20, 10 }, 24, 5));
		// Rotating (3, 2) about (2, 2) by a quarter turn gives (2, 1): the point one unit right of
		// the centre ends one unit below it.
		CCPoint p = Tools.rotation(CCPoint.ccp(3, 2), CCPoint.ccp(2, 2), (float) Math.PI / 2);
		assertEquals(2, p.x, 1e-5);
		assertEquals(1, p.y, 1e-5);
	}

	@Test
	public void fileToolRoundTrip() {
		Context c = RuntimeEnvironment.getApplication();
		// Reading a file never written gives null; append true adds to the end of the file, false
		// replaces its content.
		assertNull(FileTool.ReadFile(c, "t.dat"));
		assertTrue(FileTool.WriteFile(c, new byte[] { 1, 2 }, false, "t.dat"));
		FileTool.WriteFile(c, new byte[] { 3 }, true, "t.dat");
		assertArrayEquals(new byte[] { 1, 2, 3 }, FileTool.ReadFile(c, "t.dat"));
		FileTool.WriteFile(c, new byte[] { 4 }, false, "t.dat");
		assertArrayEquals(new byte[] { 4 }, FileTool.ReadFile(c, "t.dat"));
	}
}
