/*
 * Draws one rect of a shared atlas texture: setTextureRect changes which part and resizes the node
 * to it, and draw hands that rect to the manager's Texture2D, so many sprites share one texture.
 */
package com.dralerix.sprite;

import com.dralerix.frame.CocosNode;
import com.dralerix.types.CCRect;

import javax.microedition.khronos.opengles.GL10;

/**
 * A rect of its manager's image, placed by its centre; the caller adds it to the manager.
 */
public class AtlasSprite extends CocosNode {
	private final AtlasSpriteManager textureAtlas_;
	// in scaled texture pixels, origin at the image's top-left corner
	private CCRect rect_;

	public static AtlasSprite sprite(CCRect rect, AtlasSpriteManager manager) {
		return new AtlasSprite(rect, manager);
	}

	protected AtlasSprite(CCRect rect, AtlasSpriteManager manager) {
		textureAtlas_ = manager;
		setAnchorPoint(0.5f, 0.5f);
		// The content size comes from the rect, so the centre anchor sits in the middle of the
		// rect.
		setTextureRect(rect);
	}

	/**
	 * A copy: changing it leaves the sprite alone.
	 */
	public CCRect rect() {
		return CCRect.make(rect_.origin.x, rect_.origin.y, rect_.size.width, rect_.size.height);
	}

	public void setTextureRect(CCRect rect) {
		// The rect is kept as given, so later changes to that object show at the next draw.
		rect_ = rect;
		setContentSize(rect.size.width, rect.size.height);
	}

	@Override
	public void draw(GL10 gl) {
		textureAtlas_.texture_.drawRect(gl, rect_.origin.x, rect_.origin.y, rect_.size.width,
				rect_.size.height);
	}
}
