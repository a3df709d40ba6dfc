// Stand-in for the ad SDK (no ad service here).
package com.google.ads;

public class AdRequest {
	public enum Gender { MALE, FEMALE }

	/**
	 * Only NETWORK_ERROR exists here; the SDK's ErrorCode has more values.
	 */
	public enum ErrorCode { NETWORK_ERROR }

	private Gender mGender;
	private boolean mTesting;

	public void setGender(Gender gender) {
		mGender = gender;
	}

	public void setTesting(boolean testing) {
		mTesting = testing;
	}
}
