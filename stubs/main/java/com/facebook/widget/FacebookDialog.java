// Stand-in for the social network's share dialog (not served here). It shares nothing: present()
// logs the link it was built with and returns the call that stays pending until a result comes.
package com.facebook.widget;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class FacebookDialog {
	final String link, applicationName;

	FacebookDialog(String link, String applicationName) {
		this.link = link;
		this.applicationName = applicationName;
	}

	public PendingCall present() {
		Log.i("Share", applicationName + " shares " + link);
		return new PendingCall(link);
	}

	public static class PendingCall {
		public final String link;

		public PendingCall(String link) {
			this.link = link;
		}
	}

	public interface Callback {
		void onComplete(PendingCall pendingCall, Bundle data);

		void onError(PendingCall pendingCall, Exception error, Bundle data);
	}

	public static class ShareDialogBuilder {
		String link, applicationName;

		public ShareDialogBuilder(Activity activity) {
		}

		public ShareDialogBuilder setLink(String link) {
			this.link = link;
			return this;
		}

		public ShareDialogBuilder setApplicationName(String applicationName) {
			this.applicationName = applicationName;
			return this;
		}

		public FacebookDialog build() {
			return new FacebookDialog(link, applicationName);
		}
	}
}
