/*
 * Wraps a Bitmap that becomes a GL texture lazily: drawRect uploads it on the first draw in the
 * current GL context and only binds it afterwards, then fills two shared buffers with a quad and
 * its texture coordinates and draws a triangle strip. A static context counter marks which names
 * are still valid, so after newContext every texture reloads, through TextureManager or at its
 * next draw.
 */
package com.dralerix.opengl;

import android.graphics.Bitmap;
import android.opengl.GLUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * One image, already scaled, made a GL texture on the render thread the first time it is bound.
 */
public class Texture2D {
	// bumped when the surface is recreated: names made before it are gone with the old context
	private static int context_;

	// the quad's corners and texture coordinates, refilled for every draw on the render thread
	private static final FloatBuffer vertices_ = floatBuffer();
	/**
	 * Both buffers are direct and in native byte order as GL needs, each 8 floats: four corners of
	 * two values.
	 */
	private static final FloatBuffer coordinates_ = floatBuffer();

	// the name in the pack; null for a Label's text
	private final String name_;
	private final Bitmap bitmap_;
	private final int width_, height_;
	// the GL texture name, 0 until made
	private int glName_;
	/**
	 * The context_ value when glName_ was made; a mismatch means the name is stale.
	 */
	private int glContext_;

	public Texture2D(String name, Bitmap bitmap) {
		name_ = name;
		bitmap_ = bitmap;
		width_ = bitmap.getWidth();
		height_ = bitmap.getHeight();
	}

	private static FloatBuffer floatBuffer() {
		return ByteBuffer.allocateDirect(8 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
	}

	static void newContext() {
		context_++;
	}

	public int getWidth() {
		return width_;
	}

	public int getHeight() {
		return height_;
	}

	/**
	 * After this the bitmap can no longer be uploaded.
	 */
	void recycle() {
		bitmap_.recycle();
	}

	/**
	 * The GL name made in the current context, else 0.
	 */
	public int getName() {
		return glContext_ == context_ ? glName_ : 0;
	}

	void loadTexture(GL10 gl) {
		int[] names = new int[1];
		gl.glGenTextures(1, names, 0);
		glName_ = names[0];
		glContext_ = context_;
		gl.glBindTexture(GL10.GL_TEXTURE_2D, glName_);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap_, 0);
	}

	/**
	 * Draws a w x h quad at the origin showing the part of the image at x,y (pixels, y from the
	 * image's top, as the bitmap is laid out).
	 */
	public void drawRect(GL10 gl, float x, float y, float w, float h) {
		if (getName() == 0)
			loadTexture(gl);
		else
			gl.glBindTexture(GL10.GL_TEXTURE_2D, glName_);

		float left = x / width_, right = (x + w) / width_;
		// E.g. a 64x32 image, x 16, y 0, w 16, h 16: s runs 0.25 to 0.5 and t 0 to 0.5.
		float top = y / height_, bottom = (y + h) / height_;
		vertices_.clear();
		vertices_.put(new float[] { 0, 0, w, 0, 0, h, w, h });
		vertices_.position(0);
		coordinates_.clear();
		// The bottom corners take t at y+h, turning the top-down bitmap rows into GL's y-up quad;
		// corners go bottom-left, bottom-right, top-left, top-right to make a two-triangle strip.
		coordinates_.put(new float[] { left, bottom, right, bottom, left, top, right, top });
		coordinates_.position(0);

		// Vertex and texture-coordinate arrays must already be enabled by the caller; nothing here
		// enables them.
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, vertices_);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, coordinates_);
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
	}
}
