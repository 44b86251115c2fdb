/*
 * Turns an object with integer "red", "green" and "blue" into an opaque packed color: 255, 0, 0
 * gives 0xFFFF0000.
 */
package com.miralio.helpers;

import android.app.Activity;
import android.graphics.Color;

import org.json.JSONException;
import org.json.JSONObject;

public class ScreenHelper {
	public ScreenHelper(Activity activity) {
	}

	public int setColorUnselected(JSONObject color) throws JSONException {
		return Color.rgb(color.getInt("red"), color.getInt("green"), color.getInt("blue"));
	}
}
