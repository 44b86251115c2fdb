/*
 * Shows a single HTML string, passed in the "content" extra, inside a WebView loaded with UTF-8
 * encoding and no base or history URL.
 */
package com.miralio.activities;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.vyzmobile.viyaza.R;

/**
 * Tek bir icin detay sayfassinin olusturuldugu class.
 */
public class PostViewActivity extends Activity {

	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.postview);
		String content = getIntent().getExtras().getString(
				"content");
		webView = findViewById(R.id.webview);

		webView.loadDataWithBaseURL(null, content,
				"text/html; charset=utf-8", "utf-8", null);
	}

}
