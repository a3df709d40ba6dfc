/*
 * A mutable rectangle made of an origin and a size, each a new object for every rect, with a
 * containment test that counts its edges.
 */
package com.dralerix.types;

public class CCRect {
	public CCPoint origin;
	public CCSize size;

	public CCRect(float x, float y, float w, float h) {
		origin = CCPoint.make(x, y);
		size = CCSize.make(w, h);
	}

	public static CCRect make(float x, float y, float w, float h) {
		return new CCRect(x, y, w, h);
	}

	/**
	 * Edges included, e.g. (0,0) lies in the rect 0,0 10x10.
	 */
	public static boolean containsPoint(CCRect rect, CCPoint point) {
		// E.g. 0,0 10x10 contains 10,10 but not 10.5,0.
		return point.x >= rect.origin.x && point.x <= rect.origin.x + rect.size.width
				&& point.y >= rect.origin.y && point.y <= rect.origin.y + rect.size.height;
	}
}
