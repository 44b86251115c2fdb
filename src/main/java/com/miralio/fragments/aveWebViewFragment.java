/*
 * Creates a WebView, parses the "jObj" argument and hands both to load. Subclasses override load
 * to change what the view shows.
 */
package com.miralio.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONException;
import org.json.JSONObject;

/** A WebView on the screen's "URL". */
public class aveWebViewFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		WebView webView = new WebView(getActivity());
		// With a plain WebViewClient, links open inside this WebView and are not handed to a
		// browser app.
		webView.setWebViewClient(new WebViewClient());
		try {
			load(webView, new JSONObject(getArguments().getString("jObj")));
		} catch (JSONException e) {
			// A parse failure or missing key leaves a blank WebView.
			e.printStackTrace();
		}
		return webView;
	}

	protected void load(WebView webView, JSONObject jObj) throws JSONException {
		webView.loadUrl(jObj.getString("URL"));
	}
}
