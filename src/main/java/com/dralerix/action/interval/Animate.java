/*
 * Flips an AtlasSprite through an animation's frame rects over frame count times delay seconds,
 * picking the frame from the share of time done; start remembers the sprite's rect so stop can put
 * it back.
 */
package com.dralerix.action.interval;

import com.dralerix.frame.CocosNode;
import com.dralerix.sprite.AtlasAnimation;
import com.dralerix.sprite.AtlasSprite;
import com.dralerix.types.CCRect;

import java.util.ArrayList;

/**
 * Shows an animation's frames on an AtlasSprite, each for the animation's delay; the last frame
 * stays unless the original one is to be restored.
 */
public class Animate extends IntervalAction {
	private final AtlasAnimation animation;
	private final boolean restoreOriginalFrame;
	private CCRect originalFrame;

	public static Animate action(AtlasAnimation animation, boolean restoreOriginalFrame) {
		return new Animate(animation, restoreOriginalFrame);
	}

	protected Animate(AtlasAnimation aAnimation, boolean restore) {
		// E.g. 4 frames at 0.1 s each last 0.4 s.
		super(aAnimation.getFrames().size() * aAnimation.getDelay());
		animation = aAnimation;
		restoreOriginalFrame = restore;
	}

	@Override
	public void start(CocosNode aTarget) {
		super.start(aTarget);
		// The target must be an AtlasSprite; rect gives a copy, so later frame changes leave it
		// alone.
		originalFrame = ((AtlasSprite) aTarget).rect();
	}

	@Override
	public void update(float t) {
		ArrayList<CCRect> frames = animation.getFrames();
		// A t of 1 would give an index equal to the size, so it is clamped to the last frame; e.g.
		// 4 frames at t 0.6 give index 2.
		int index = Math.min(frames.size() - 1, (int) (t * frames.size()));
		((AtlasSprite) target).setTextureRect(frames.get(index));
	}

	@Override
	public void stop() {
		if (restoreOriginalFrame)
			((AtlasSprite) target).setTextureRect(originalFrame);
	}
}
