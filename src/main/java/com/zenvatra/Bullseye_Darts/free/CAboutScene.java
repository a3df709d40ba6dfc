/*
 * Empty scene that only passes its scene id to the Scene constructor.
 */
package com.zenvatra.Bullseye_Darts.free;

import com.dralerix.frame.Scene;

public class CAboutScene extends Scene {

	protected CAboutScene(int sceneNumber) {
		super(sceneNumber);
	}

}
