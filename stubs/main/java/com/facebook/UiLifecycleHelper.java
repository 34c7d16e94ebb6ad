// Stand-in for the social network's activity helper (not served here). It shares nothing: it keeps
// the pending share call and hands the activity's result for it to the caller's callback.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.widget.FacebookDialog;

public class UiLifecycleHelper {
	static final String PENDING = "pendingShareLink";
	FacebookDialog.PendingCall pendingCall;

	public UiLifecycleHelper(Activity activity, Object statusCallback) {
	}

	public void onCreate(Bundle savedInstanceState) {
		if (savedInstanceState != null && savedInstanceState.containsKey(PENDING)) {
			pendingCall = new FacebookDialog.PendingCall(savedInstanceState.getString(PENDING));
		}
	}

	public void trackPendingDialogCall(FacebookDialog.PendingCall call) {
		pendingCall = call;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data, FacebookDialog.Callback callback) {
		if (pendingCall == null) {
			return;
		}
		FacebookDialog.PendingCall call = pendingCall;
		pendingCall = null;
		Bundle extras = data == null ? new Bundle() : data.getExtras();
		if (resultCode == Activity.RESULT_OK) {
			callback.onComplete(call, extras);
		} else {
			callback.onError(call, new Exception("share of " + call.link + " not completed"), extras);
		}
	}

	public void onPause() {
	}

	public void onResume() {
	}

	public void onDestroy() {
		pendingCall = null;
	}

	public void onSaveInstanceState(Bundle outState) {
		if (pendingCall != null) {
			outState.putString(PENDING, pendingCall.link);
		}
	}
}
