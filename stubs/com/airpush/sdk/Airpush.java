// Stand-in for the Airpush ad SDK, which is not served here: it only logs that push
// notifications were started. No ads, no network.
package com.airpush.sdk;

import android.content.Context;
import android.util.Log;

public class Airpush {

	private final Context context;

	public Airpush(Context context) {
		this.context = context;
	}

	public void startPushNotification(boolean testMode) {
		Log.i("Airpush", "Push notifications started for " + context.getPackageName() + ", test mode " + testMode);
	}
}
