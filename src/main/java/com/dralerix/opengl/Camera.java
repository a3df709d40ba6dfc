/*
 * Derives the camera's eye distance from the Director's window height by a fixed ratio.
 */
package com.dralerix.opengl;

import com.dralerix.frame.Director;

public class Camera {
	/**
	 * The eye's distance from the screen for the 3D projection, so that a 60 degree view takes in
	 * the window's height.
	 */
	public static float getZEye() {
		return Director.sharedDirector().winSize().height / 1.1566f;
	}
}
