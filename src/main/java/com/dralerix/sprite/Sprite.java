/*
 * Draws a whole cached texture as one quad: the factories fetch the image through TextureManager,
 * and the node takes the texture's pixel size as its content size, so its anchor sits at the
 * image's centre.
 */
package com.dralerix.sprite;

import com.dralerix.frame.CocosNode;
import com.dralerix.opengl.Texture2D;
import com.dralerix.opengl.TextureManager;

import javax.microedition.khronos.opengles.GL10;

/**
 * One whole image of the pack, placed by its centre.
 */
public class Sprite extends CocosNode {
	protected Texture2D texture_;

	/**
	 * Scaled like the 480x320 layout.
	 */
	public static Sprite sprite(String name) {
		return new Sprite(TextureManager.sharedTextureManager().addImage(name));
	}

	/**
	 * Scaled evenly by scale.
	 */
	public static Sprite sprite(String name, float scale) {
		// If the image is already cached at another scale, that one is used.
		return new Sprite(TextureManager.sharedTextureManager().addImage(name, scale));
	}

	protected Sprite(Texture2D texture) {
		texture_ = texture;
		setAnchorPoint(0.5f, 0.5f);
		setContentSize(texture.getWidth(), texture.getHeight());
	}

	@Override
	public void draw(GL10 gl) {
		texture_.drawRect(gl, 0, 0, texture_.getWidth(), texture_.getHeight());
	}
}
