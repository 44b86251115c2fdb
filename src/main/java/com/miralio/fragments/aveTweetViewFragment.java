/*
 * Loads the public profile page for the screen's "twitterUsername" into the inherited WebView
 * instead of a "URL".
 */
package com.miralio.fragments;

import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

/** A WebView on the public page of the screen's "twitterUsername". */
public class aveTweetViewFragment extends aveWebViewFragment {

	@Override
	protected void load(WebView webView, JSONObject jObj) throws JSONException {
		webView.loadUrl("https://twitter.com/" + jObj.getString("twitterUsername"));
	}
}
