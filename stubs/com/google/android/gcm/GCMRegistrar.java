// Stand-in for the push service client, which is not served: checks accept, and register issues a
// random registration token kept in the app's SharedPreferences.
package com.google.android.gcm;

import android.content.Context;

import java.util.UUID;

public final class GCMRegistrar {
	private static final String PREFERENCES = "com.google.android.gcm";

	public static void checkDevice(Context context) {
	}

	public static void checkManifest(Context context) {
	}

	/**
	 * Stores a random ID at once, unlike the real client, which requests one asynchronously.
	 */
	public static void register(Context context, String... senderIds) {
		context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putString("regId", UUID.randomUUID().toString()).commit();
	}

	public static String getRegistrationId(Context context) {
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString("regId", "");
	}
}
