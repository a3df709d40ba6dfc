package com.zenvatra.Bullseye_Darts.free.Control;

import com.dralerix.frame.Layer;
import com.dralerix.sprite.Sprite;

// Layer showing a single background sprite anchored at the bottom-left corner
public class LayerBackground extends Layer {
	public static LayerBackground layer(String filename) {
		return new LayerBackground(filename);
	}

    protected LayerBackground (String filename) {
    	Sprite logo = Sprite.sprite(filename);
        // Anchor 0,0 puts the sprite's bottom-left corner at the layer origin, so the image
        // extends up and right from there.
        logo.setAnchorPoint(0,0);
        addChild(logo);
       
    }
}
