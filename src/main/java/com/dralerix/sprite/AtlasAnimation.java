/*
 * Holds an ordered list of frame rects and a delay for each frame; Animate reads both, and its
 * duration is frame count times delay.
 */
package com.dralerix.sprite;

import com.dralerix.types.CCRect;

import java.util.ArrayList;

/**
 * Frames of an atlas, each a rect of its texture, shown delay seconds each by Animate.
 */
public class AtlasAnimation {
	// the atlas image the frames come from
	private final String name;
	private final float delay;
	private final ArrayList<CCRect> frames = new ArrayList<CCRect>();

	public AtlasAnimation(String aName, float aDelay) {
		name = aName;
		delay = aDelay;
	}

	public void addFrame(CCRect rect) {
		frames.add(rect);
	}

	public float getDelay() {
		return delay;
	}

	/**
	 * The live list, not a copy: frames added after an Animate is built change what it shows but
	 * not its duration.
	 */
	public ArrayList<CCRect> getFrames() {
		return frames;
	}
}
