/*
 * Pairs a connectivity check, which needs a Context, with static HTTP helpers. get reads a whole
 * response body as UTF-8 text through FileDownloader.copy. post sends a URL-encoded form and
 * returns the status code. Both block the calling thread until the exchange ends.
 */
package com.miralio.helpers;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class NetworkHelper {
	private Context context;

	public NetworkHelper(Context context) {
		this.context = context;
	}

	public boolean isConnected() {
		// A device with no active network gives null, which counts as not connected.
		NetworkInfo info = ((ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static String get(String url) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		FileDownloader.copy(new URL(url).openStream(), out);
		return out.toString("UTF-8");
	}

	/** POSTs the name, value pairs in fields as a form and returns the response code. */
	public static int post(String url, String... fields) throws IOException {
		StringBuilder body = new StringBuilder();
		for (int i = 0; i < fields.length; i += 2) {
			// Fields are taken in name, value pairs: ("user","a b","pw","x&y") gives
			// "user=a+b&pw=x%26y". An odd count throws ArrayIndexOutOfBoundsException at fields[i
			// + 1].
			body.append(i == 0 ? "" : "&").append(URLEncoder.encode(fields[i], "UTF-8")).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
		}
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		// Turning on output makes HttpURLConnection send the request as a POST.
		connection.setDoOutput(true);
		OutputStream out = connection.getOutputStream();
		out.write(body.toString().getBytes("UTF-8"));
		out.close();
		// Any status is returned as it is, so a 4xx or 5xx is not an exception here and the body
		// is never read.
		return connection.getResponseCode();
	}
}
