/*
 * Caches Texture2D objects by image name: addImage reads the bitmap from the pack through
 * ResManager, scales it, wraps it and keeps it, returning the cached one on later calls whatever
 * scale they ask. After a new GL surface, recreateTextures bumps the context and uploads every
 * cached bitmap again; removeAllTextures hands the live GL names to the Director and forgets the
 * textures.
 */
package com.dralerix.opengl;

import android.graphics.Bitmap;

import com.dralerix.frame.Director;
import com.dralerix.utils.ResManager;

import java.util.HashMap;

import javax.microedition.khronos.opengles.GL10;

/**
 * The pack's images by name, each loaded and scaled once; the first scale asked for is the one
 * kept.
 */
public class TextureManager {
	private static TextureManager _sharedTextureManager = null;
	private final HashMap<String, Texture2D> textures_ = new HashMap<String, Texture2D>();

	public static TextureManager sharedTextureManager() {
		if (_sharedTextureManager == null) {
			_sharedTextureManager = new TextureManager();
		}
		return _sharedTextureManager;
	}

	protected TextureManager() {
	}

	/**
	 * Scaled to the screen like the 480x320 layout.
	 */
	public Texture2D addImage(String name) {
		// WidthAdapt and HeightAdapt scale each axis separately, so the image's shape can change.
		return addImage(name, Director.WidthAdapt, Director.HeightAdapt);
	}

	/**
	 * Scaled evenly, keeping the image's shape.
	 */
	public Texture2D addImage(String name, float scale) {
		return addImage(name, scale, scale);
	}

	private synchronized Texture2D addImage(String name, float scaleX, float scaleY) {
		Texture2D texture = textures_.get(name);
		// A hit ignores the requested scale: Sprite.sprite(name, 2) after Sprite.sprite(name) gets
		// the layout-scaled image.
		if (texture != null)
			return texture;

		Bitmap bitmap = ResManager.sharedSingleton().getBitmap("bitmap.bin", name);
		if (bitmap == null)
			throw new IllegalArgumentException("no image " + name + " in the pack");
		if (scaleX != 1f || scaleY != 1f) {
			// Sizes are rounded: a 33 pixel width at 1.5 becomes 50, as 49.5 rounds up.
			Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scaleX),
					Math.round(bitmap.getHeight() * scaleY), true);
			// createScaledBitmap may hand back the same bitmap when the size is unchanged, and
			// that one must not be recycled.
			if (scaled != bitmap)
				bitmap.recycle();
			bitmap = scaled;
		}
		texture = new Texture2D(name, bitmap);
		textures_.put(name, texture);
		return texture;
	}

	/**
	 * On the render thread after the surface is recreated: the old names went with the old
	 * context.
	 */
	public synchronized void recreateTextures(GL10 gl) {
		Texture2D.newContext();
		// Uploads every cached bitmap at once, so drawRect finds names valid for the new context.
		for (Texture2D texture : textures_.values())
			texture.loadTexture(gl);
	}

	public synchronized void recycleAllBitmap() {
		for (Texture2D texture : textures_.values())
			texture.recycle();
	}

	/**
	 * The GL names are deleted by the Director on the render thread.
	 */
	public synchronized void removeAllTextures() {
		for (Texture2D texture : textures_.values()) {
			if (texture.getName() != 0)
				Director.sharedDirector().setName(texture.getName());
		}
		// The textures are only dropped from the map; their bitmaps are not recycled here.
		textures_.clear();
	}
}
