/*
 * Renders text with Android's Canvas into a bitmap of the node's size and shows it as a texture;
 * each setString draws a new bitmap and wraps it in a new Texture2D, which uploads itself at its
 * first draw. The font size is scaled by the Director's height factor, while the box keeps the
 * size given.
 */
package com.dralerix.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.dralerix.frame.CocosNode;
import com.dralerix.frame.Director;
import com.dralerix.opengl.Texture2D;

import javax.microedition.khronos.opengles.GL10;

/**
 * A line of white text in a box of its own size, placed by its centre: alignment 0 left, 1
 * centre, 2 right, centred top to bottom.
 */
public class Label extends CocosNode {
	private String string_;
	private final int alignment_;
	private final Paint paint_ = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Texture2D texture_;

	public static Label node(String text, float width, float height, int alignment,
			String fontName, float fontSize) {
		return new Label(text, width, height, alignment, fontName, fontSize);
	}

	protected Label(String text, float width, float height, int alignment, String fontName,
			float fontSize) {
		alignment_ = alignment;
		paint_.setColor(0xffffffff);
		paint_.setTextSize(fontSize * Director.HeightAdapt);
		paint_.setTypeface(Typeface.create(fontName, Typeface.NORMAL));
		setAnchorPoint(0.5f, 0.5f);
		setContentSize(width, height);
		setString(text);
	}

	/**
	 * The old text's GL name goes to the Director, which deletes it on the render thread.
	 */
	public void setString(String text) {
		string_ = text;

		// The box is cut to whole pixels; 100.7 wide gives 100.
		Bitmap bitmap = Bitmap.createBitmap((int) contentWidth_, (int) contentHeight_,
				Bitmap.Config.ARGB_8888);
		float x = 0;
		if (alignment_ == 1) {
			paint_.setTextAlign(Paint.Align.CENTER);
			x = contentWidth_ / 2;
		} else if (alignment_ == 2) {
			paint_.setTextAlign(Paint.Align.RIGHT);
			x = contentWidth_;
		} else {
			paint_.setTextAlign(Paint.Align.LEFT);
		}
		Paint.FontMetrics metrics = paint_.getFontMetrics();
		// ascent is negative, so this centres the span from ascent to descent: height 40, ascent
		// -20, descent 5 give baseline 27.5, leaving 7.5 above and below.
		float baseline = (contentHeight_ - metrics.ascent - metrics.descent) / 2;
		new Canvas(bitmap).drawText(text, x, baseline, paint_);

		// Only a texture already uploaded has a name to hand over; one never drawn has none.
		if (texture_ != null && texture_.getName() != 0)
			Director.sharedDirector().setName(texture_.getName());
		// The null name keeps this texture out of TextureManager, so recreateTextures does not
		// reload it; it reloads at its next draw once its context is stale.
		texture_ = new Texture2D(null, bitmap);
	}

	@Override
	public void draw(GL10 gl) {
		texture_.drawRect(gl, 0, 0, texture_.getWidth(), texture_.getHeight());
	}
}
