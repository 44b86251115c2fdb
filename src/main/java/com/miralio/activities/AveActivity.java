/*
 * Static helpers shared by the app's activities: picking a title from a JSON language map,
 * centring the action bar title and reading the screen JSON passed in an intent.
 */
package com.miralio.activities;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

public class AveActivity extends Activity {

	/**
	 * A title is plain text or a JSON object of language to text: the device language's text, else
	 * the English one, else the title as given.
	 */
	public static String getLocalizedTitle(Context context, String title) {
		try {
			JSONObject titles = new JSONObject(title);
			String lang = context.getResources().getConfiguration().locale.getLanguage();
			// Example: for {"de":"Hallo","en":"Hello"} on a French device this gives "Hello". A
			// plain title such as "News" is not valid JSON, so the catch returns it unchanged.
			return titles.has(lang) ? titles.getString(lang) : titles.has("en") ? titles.getString("en") : title;
		} catch (JSONException e) {
			return title;
		}
	}

	/** Stretches the action bar's title view and centres its text. */
	public static void centerActionBarTitle(Activity activity) {
		activity.getActionBar().setTitle(activity.getTitle());
		// Finds the platform's own action bar view by its id name. bar is null when the layout has
		// none, and the loop condition then skips all work.
		ViewGroup bar = activity.findViewById(Resources.getSystem().getIdentifier("action_bar", "id", "android"));
		for (int i = 0; bar != null && i < bar.getChildCount(); i++) {
			if (bar.getChildAt(i) instanceof TextView) {
				bar.getChildAt(i).getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
				((TextView) bar.getChildAt(i)).setGravity(Gravity.CENTER);
			}
		}
	}

	/** The screen JSON handed over in the "jObj" extra. */
	public static JSONObject getJSON(Activity activity) {
		try {
			return new JSONObject(activity.getIntent().getStringExtra("jObj"));
		} catch (JSONException e) {
			e.printStackTrace();
			// Callers get null when the extra is not a valid JSON object, so they must check the
			// result.
			return null;
		}
	}
}
