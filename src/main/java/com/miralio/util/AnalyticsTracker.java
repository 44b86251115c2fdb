/*
 * Sends the session's fields without making the caller wait: register captures every value in a
 * final parameter and posts them from a new thread. The response code is ignored.
 */
package com.miralio.util;

import android.content.Context;
import android.util.Log;

import com.miralio.helpers.NetworkHelper;

import java.io.IOException;

public class AnalyticsTracker {

	/** POSTs the session's fields to url on a background thread; a failure is only logged. */
	public static void register(Context context, final String username, final String deviceId, final String osVersion, final String appVersion,
			final String lang, final String latitude, final String longitude, final String model, final String registrationId, final String url) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Fields go out in this fixed order, and post URL-encodes each one.
					NetworkHelper.post(url, "username", username, "deviceId", deviceId, "osVersion", osVersion, "appVersion", appVersion, "lang", lang,
							"latitude", latitude, "longitude", longitude, "model", model, "registrationId", registrationId);
				} catch (IOException e) {
					Log.w("AnalyticsTracker", "register failed: " + url, e);
				}
			}
		}).start();
	}
}
