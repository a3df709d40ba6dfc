/*
 * Converts degrees to radians by multiplying by Tools.DEG_TO_RAD.
 */
package com.dralerix.utils;

public class Macros {
	public static float CC_DEGREES_TO_RADIANS(float degrees) {
		return degrees * Tools.DEG_TO_RAD;
	}
}
