/*
 * Loads an atlas through TextureManager when built and keeps it for AtlasSprite children, which
 * read texture_ directly from the same package; it draws nothing of its own.
 */
package com.dralerix.sprite;

import com.dralerix.frame.CocosNode;
import com.dralerix.opengl.Texture2D;
import com.dralerix.opengl.TextureManager;

/**
 * Holds an atlas image, scaled like the 480x320 layout; its AtlasSprite children each draw a rect
 * of it.
 */
public class AtlasSpriteManager extends CocosNode {
	Texture2D texture_;

	public AtlasSpriteManager(String name) {
		texture_ = TextureManager.sharedTextureManager().addImage(name);
		setAnchorPoint(0, 0);
	}

	/**
	 * The capacity is only a hint; the children are not limited.
	 */
	public AtlasSpriteManager(String name, int capacity) {
		this(name);
	}
}
