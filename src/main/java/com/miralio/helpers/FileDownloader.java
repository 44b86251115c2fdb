/*
 * Blocking stream helpers: saving a URL's bytes into imageFolder, turning a saved file or a URL
 * into a Drawable, and copying one stream to another.
 */
package com.miralio.helpers;

import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.miralio.MiraLioApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class FileDownloader {

	/** Saves the image at url to imageFolder under the url's last path segment. */
	public void downloadImageFromUrl(String url) {
		try {
			// imageFolder must already be set. Two URLs that end in the same segment, such as
			// photo.jpg, write to one file, and the later one replaces the earlier.
			copy(new URL(url).openStream(), new FileOutputStream(new File(MiraLioApplication.imageFolder, Uri.parse(url).getLastPathSegment())));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public Drawable ImageFromPath(String path) {
		// Gives null when no file exists, so callers can fall back to something else.
		return new File(path).exists() ? Drawable.createFromPath(path) : null;
	}

	public Drawable drawableFromUrl(String url) throws IOException {
		InputStream in = new URL(url).openStream();
		// createFromStream returns null when the bytes are not an image, so a null result is not
		// an exception.
		Drawable drawable = Drawable.createFromStream(in, null);
		in.close();
		return drawable;
	}

	public static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[4096];
		// Reads up to 4096 bytes at a time until read reports the end of the stream.
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		// Both streams are closed here, so callers must not use them afterwards.
		in.close();
		out.close();
	}
}
