// Stand-in for the ad service's request (not served here): carries nothing, as the launcher sets nothing on it.
package com.google.android.gms.ads;

public final class AdRequest {
	AdRequest() {
	}

	public static final class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
