/*
 * Uses a normal or a pressed image as a MenuItem's look. SetImage replaces the image children and
 * sizes the item. The selected and unselected overrides set the flag first and then call
 * updateImages, which leaves exactly one added image visible.
 */
package com.dralerix.ui;

import com.dralerix.frame.CocosNode;

/**
 * A MenuItem showing one of its images: the selected one while pressed, else the normal one. An
 * image that is missing falls back to the other; the disabled one is never shown.
 */
public class MenuItemSprite extends MenuItem {
	private CocosNode normalImage_, selectedImage_, disabledImage_;

	public static MenuItemSprite item(CocosNode normalSprite, CocosNode selectedSprite,
			CocosNode disabledSprite, Object target, String selector) {
		return new MenuItemSprite(normalSprite, selectedSprite, disabledSprite, target, selector);
	}

	protected MenuItemSprite(CocosNode normalSprite, CocosNode selectedSprite,
			CocosNode disabledSprite, Object target, String selector) {
		super(target, selector);
		SetImage(normalSprite, selectedSprite, disabledSprite);
	}

	/**
	 * Replaces the images; the item takes the size of the image it has, so that it can still be
	 * tapped.
	 */
	public void SetImage(CocosNode normalSprite, CocosNode selectedSprite, CocosNode disabledSprite) {
		// Drops the previous images first, so calling SetImage again does not pile them up.
		removeAllChildren(true);
		normalImage_ = normalSprite;
		selectedImage_ = selectedSprite;
		disabledImage_ = disabledSprite;

		// The size comes from the normal image, else the selected one, else the disabled one; with
		// all three null the content size is left as it was.
		CocosNode sized = normalImage_ != null ? normalImage_
				: selectedImage_ != null ? selectedImage_ : disabledImage_;
		if (sized != null)
			setContentSize(sized.getContentSize().width, sized.getContentSize().height);

		// Only these two become children; the disabled image is stored but never added.
		addImage(normalImage_);
		addImage(selectedImage_);
		updateImages();
	}

	private void addImage(CocosNode image) {
		if (image == null)
			return;
		// fills the item's box from its bottom-left corner
		image.setAnchorPoint(0, 0);
		image.setPosition(0, 0);
		addChild(image);
	}

	@Override
	public void selected() {
		super.selected();
		updateImages();
	}

	@Override
	public void unselected() {
		super.unselected();
		updateImages();
	}

	private void updateImages() {
		// With only a selected image, that image shows whether the item is pressed or not. With
		// both images, a pressed item shows the selected one and hides the normal one.
		CocosNode shown = isSelected_ && selectedImage_ != null ? selectedImage_
				: normalImage_ != null ? normalImage_ : selectedImage_;
		if (normalImage_ != null)
			normalImage_.setVisible(normalImage_ == shown);
		if (selectedImage_ != null)
			selectedImage_.setVisible(selectedImage_ == shown);
	}
}
