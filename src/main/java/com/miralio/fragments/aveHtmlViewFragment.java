/*
 * Overrides the base WebView fragment so it renders the screen's "content" string as HTML instead
 * of loading a URL.
 */
package com.miralio.fragments;

import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

/** A WebView showing the screen's HTML "content", as PostViewActivity does. */
public class aveHtmlViewFragment extends aveWebViewFragment {

	@Override
	protected void load(WebView webView, JSONObject jObj) throws JSONException {
		webView.loadDataWithBaseURL(null, jObj.getString("content"), "text/html; charset=utf-8", "utf-8", null);
	}
}
