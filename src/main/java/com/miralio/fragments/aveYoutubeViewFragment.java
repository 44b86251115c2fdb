/*
 * Reuses the base list over "videos". A tap starts ACTION_VIEW on a watch URL built from the
 * item's "videoID", which a video app or browser handles.
 */
package com.miralio.fragments;

import android.content.Intent;
import android.net.Uri;

import org.json.JSONArray;
import org.json.JSONObject;

/** A list of the screen's "videos"; a tap opens the video. */
public class aveYoutubeViewFragment extends aveMainListViewFragment {

	@Override
	protected JSONArray getItems(JSONObject jObj) throws Exception {
		return jObj.getJSONArray("videos");
	}

	@Override
	protected void open(JSONObject item) throws Exception {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=" + item.getString("videoID"))));
	}
}
