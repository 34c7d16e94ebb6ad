// Stand-in for the ad service's banner view (not served here). It shows no ad: it is an empty
// view that logs what it is asked; a load completes on the main thread, as a real one would.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

public class AdView extends View {
	static final String TAG = "Ads";
	AdSize adSize;
	String adUnitId;
	boolean loaded, paused, destroyed;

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
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				loaded = true;
			}
		});
	}

	public void pause() {
		paused = true;
		Log.i(TAG, "banner " + adUnitId + " paused");
	}

	public void resume() {
		paused = false;
		Log.i(TAG, "banner " + adUnitId + " resumed");
	}

	public void destroy() {
		destroyed = true;
		Log.i(TAG, "banner " + adUnitId + " destroyed");
	}
}
