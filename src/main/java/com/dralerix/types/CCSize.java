/*
 * A mutable width and height pair; make returns a new one.
 */
package com.dralerix.types;

public class CCSize {
	public float width, height;

	public CCSize(float w, float h) {
		width = w;
		height = h;
	}

	public static CCSize make(float w, float h) {
		return new CCSize(w, h);
	}
}
