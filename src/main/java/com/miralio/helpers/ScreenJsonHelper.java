/*
 * Tries the network first and falls back to the cache. When connected, getJSONFromLocalByID
 * fetches from the server and can overwrite the cached file; otherwise, or on failure, it reads
 * the cached file. The prefixed variants only change the id, and getImg downloads an image named
 * by a nested "imageURL".
 */
package com.miralio.helpers;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.miralio.MiraLioApplication;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads a screen's JSON from the content server, keeping a copy in the files dir for offline use.
 */
public class ScreenJsonHelper {

	public JSONObject getJSONFromLocalByID(Context context, String id, boolean save, boolean isConnected) {
		// One name serves both places: id "42" is fetched from serverUrl + "/42.json" and cached
		// as 42.json.
		String name = id + ".json";
		String text = null;
		if (isConnected) {
			try {
				text = NetworkHelper.get(MiraLioApplication.serverUrl + "/" + name);
				if (save) {
					// The file is written only after a complete download, so a failed fetch never
					// overwrites the cached copy.
					FileOutputStream out = context.openFileOutput(name, Context.MODE_PRIVATE);
					out.write(text.getBytes("UTF-8"));
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Reached when offline or after a failed request, and then the last saved copy is used.
		if (text == null) {
			text = readFile(context, name);
		}
		try {
			// Never null: with no network and no cache, callers get an empty object.
			return text == null ? new JSONObject() : new JSONObject(text);
		} catch (JSONException e) {
			e.printStackTrace();
			return new JSONObject();
		}
	}

	public JSONObject getJSONFromLight(Context context, String id, boolean save, boolean isConnected) {
		return getJSONFromLocalByID(context, "youtube_" + id, save, isConnected);
	}

	public JSONObject getJSONFromLightForMp3(Context context, String id, boolean save, boolean isConnected) {
		return getJSONFromLocalByID(context, "mp3_" + id, save, isConnected);
	}

	public JSONArray getNavItems(JSONObject jObj) {
		JSONArray navItems = jObj.optJSONArray("navItems");
		// An empty array in place of null, so callers can loop without a check.
		return navItems == null ? new JSONArray() : navItems;
	}

	public Drawable getImg(JSONObject jObj, String key) {
		// Expects jObj[key] to be {"imageURL": ...}; a missing key or a failed download gives
		// null.
		JSONObject image = jObj.optJSONObject(key);
		try {
			return image == null ? null : new FileDownloader().drawableFromUrl(image.getString("imageURL"));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** The text of a file in the files dir, or null when there is none. */
	public static String readFile(Context context, String name) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			FileDownloader.copy(context.openFileInput(name), out);
			return out.toString("UTF-8");
		} catch (IOException e) {
			// A file that does not exist throws FileNotFoundException, an IOException, and so
			// gives null.
			return null;
		}
	}
}
