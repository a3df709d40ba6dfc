/*
 * Loads both images with Sprite.sprite, which throws IllegalArgumentException for a name not in
 * the pack, and passes no disabled image.
 */
package com.dralerix.ui;

import com.dralerix.sprite.Sprite;

/**
 * A MenuItemSprite made from two images of the pack, by name.
 */
public class MenuItemImage extends MenuItemSprite {
	public static MenuItemImage item(String normalName, String selectedName, Object target,
			String selector) {
		return new MenuItemImage(normalName, selectedName, target, selector);
	}

	protected MenuItemImage(String normalName, String selectedName, Object target, String selector) {
		super(Sprite.sprite(normalName), Sprite.sprite(selectedName), null, target, selector);
	}
}
