/*
 * A mutable 2D point with public fields; ccp, make and zero each return a new instance.
 */
package com.dralerix.types;

public class CCPoint {
	public float x, y;

	public CCPoint(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public static CCPoint ccp(float x, float y) {
		return new CCPoint(x, y);
	}

	public static CCPoint make(float x, float y) {
		return new CCPoint(x, y);
	}

	public static CCPoint zero() {
		return new CCPoint(0, 0);
	}
}
