// Stand-in for the ad SDK (no ad service here).
package com.google.ads;

public class AdSize {
	public static final AdSize BANNER = new AdSize();

	/**
	 * Only BANNER exists here; the SDK offers more sizes.
	 */
	private AdSize() {
	}
}
