/*
 * Static pass-throughs to Android's GLU for the perspective projection and the camera's view, with
 * the same arguments in the same order; nothing is stored.
 */
package com.dralerix.opengl;

import javax.microedition.khronos.opengles.GL10;

/**
 * Hands on to android.opengl.GLU.
 */
public class GLU {
	public static void gluPerspective(GL10 gl, float fovy, float aspect, float zNear, float zFar) {
		android.opengl.GLU.gluPerspective(gl, fovy, aspect, zNear, zFar);
	}

	public static void gluLookAt(GL10 gl, float eyeX, float eyeY, float eyeZ, float centerX,
			float centerY, float centerZ, float upX, float upY, float upZ) {
		android.opengl.GLU.gluLookAt(gl, eyeX, eyeY, eyeZ, centerX, centerY, centerZ, upX, upY, upZ);
	}
}
