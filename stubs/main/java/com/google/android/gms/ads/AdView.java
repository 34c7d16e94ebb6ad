// Stand-in for the ad service's banner view (not served here). It shows no ad: it is an empty
// view that logs what it is asked.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

public class AdView extends View {
	static final String TAG = "Ads";
	AdSize adSize;
	String adUnitId;

	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize adSize) {
		this.adSize = adSize;
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void loadAd(AdRequest request) {
		Log.i(TAG, "banner " + adUnitId + " load");
	}

	public void pause() {
		Log.i(TAG, "banner " + adUnitId + " paused");
	}

	public void resume() {
		Log.i(TAG, "banner " + adUnitId + " resumed");
	}

	public void destroy() {
		Log.i(TAG, "banner " + adUnitId + " destroyed");
	}
}
