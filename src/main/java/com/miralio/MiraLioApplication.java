/*
 * Keeps process-wide settings in static fields and in one private preferences file, all reached
 * through the Context saved in onCreate, so every static method needs onCreate to have run first.
 * onCreate also fixes imageFolder to the app's files dir and serverUrl to a string resource, which
 * the downloaders and screen loaders read later. Login status, device id and registration id
 * persist across launches through preferences(). Device model, language and location are read
 * fresh on every call.
 */
package com.miralio;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;

import com.miralio.helpers.ScreenJsonHelper;
import com.vyzmobile.viyaza.R;

import java.util.Locale;
import java.util.UUID;

/**
 * Holds the app-wide settings. SlidingMenu makes its own instance, so the methods work through the
 * context kept in onCreate.
 */
public class MiraLioApplication extends Application {
	public static boolean previewMode = false;
	public static String mainScreenPrefix = "main_";
	public static String imageFolder;
	public static String serverUrl;
	/**
	 * Set once in onCreate; a static method called before that throws a NullPointerException.
	 */
	private static Context context;

	@Override
	public void onCreate() {
		super.onCreate();
		context = this;
		imageFolder = getFilesDir().getAbsolutePath();
		serverUrl = getString(R.string.server_url);
	}

	private static SharedPreferences preferences() {
		// Every call opens the same private file, and each writer uses commit, which returns only
		// after the value is written.
		return context.getSharedPreferences("MiraLio_Preferences", MODE_PRIVATE);
	}

	public static String getUsername() {
		return context.getString(R.string.miralio_username);
	}

	public static int getActionBarColor() {
		return context.getResources().getColor(R.color.action_bar);
	}

	public static boolean getUserLoginStatus() {
		return preferences().getBoolean("userLoginStatus", false);
	}

	public static void setUserLoginStatus(boolean status) {
		preferences().edit().putBoolean("userLoginStatus", status).commit();
	}

	public static String getStoredDeviceId() {
		return preferences().getString("deviceId", "");
	}

	public void setDeviceId() {
		// The id is made only once, so later calls and later launches keep the same value.
		if (getStoredDeviceId().length() == 0) {
			preferences().edit().putString("deviceId", UUID.randomUUID().toString()).commit();
		}
	}

	public static int getAppVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	public static String getDeviceLang() {
		return Locale.getDefault().getLanguage();
	}

	public String getVersionCode() {
		return Build.VERSION.RELEASE;
	}

	public String getDeviceModel() {
		return Build.MODEL;
	}

	private Location getLocation() {
		try {
			// Gives the last GPS fix without asking for a new one: null when there is no fix, and
			// null through the catch when location permission is not granted.
			return ((LocationManager) context.getSystemService(LOCATION_SERVICE)).getLastKnownLocation(LocationManager.GPS_PROVIDER);
		} catch (SecurityException e) {
			return null;
		}
	}

	public String getLatitude() {
		Location location = getLocation();
		// Callers always get a number string, "0" standing in when there is no location.
		return location == null ? "0" : String.valueOf(location.getLatitude());
	}

	public String getLongitude() {
		Location location = getLocation();
		return location == null ? "0" : String.valueOf(location.getLongitude());
	}

	public String getRegistrationId(Context context) {
		return preferences().getString("registrationId", "");
	}

	public void storeRegistrationId(Context context, String registrationId) {
		preferences().edit().putString("registrationId", registrationId).commit();
	}

	/** The cached main screen JSON, which holds introMessage and introMessageScreenID. */
	public String getIntroMessage() {
		// The file name is mainScreenPrefix plus the username plus ".json"; readFile returns null
		// when it has not been cached yet.
		return ScreenJsonHelper.readFile(context, mainScreenPrefix + getUsername() + ".json");
	}
}
