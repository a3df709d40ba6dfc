package com.zenvatra.Bullseye_Darts.free;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
	@Test
	public void logoThenMainMenu() {
		Host host = new Host();
		assertTrue(host.scene() instanceof CLogoScene);
		host.play(1.9f);
		assertTrue(host.scene() instanceof CLogoScene);
		host.play(0.2f);
		assertTrue(host.scene() instanceof CMainScene);
	}
}
