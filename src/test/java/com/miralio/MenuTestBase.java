/*
 * Before each test, redirects System.out into a buffer and starts the content server on port 8080;
 * after each test, destroys the activity, stops the server and restores the console. Tests call
 * start first, then use tap, shown, rows and started to read the current menu, and posted to read
 * what the server printed.
 */
package com.miralio;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;

import com.miralio.activities.SlidingMenu;
import com.sun.net.httpserver.HttpServer;
import com.vyzmobile.viyaza.R;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import server.ContentServer;

/** Starts SlidingMenu against the content server stand-in and stubs/content. */
@RunWith(RobolectricTestRunner.class)
public abstract class MenuTestBase {
	HttpServer server;
	ActivityController<SlidingMenu> controller;
	SlidingMenu menu;
	ByteArrayOutputStream printed = new ByteArrayOutputStream();
	/**
	 * Captured at construction, before startServer redirects System.out, so it keeps the real
	 * console.
	 */
	PrintStream out = System.out;

	@Before
	public void startServer() throws Exception {
		// Every media source reports a 1000 ms duration and no preparation delay, so MediaPlayer
		// can play under Robolectric.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		System.setOut(new PrintStream(this.printed, true));
		this.server = ContentServer.start(8080, "stubs/content");
	}

	@After
	public void stopServer() {
		close();
		this.server.stop(0);
		System.setOut(this.out);
	}

	SlidingMenu start(Intent intent) {
		// Destroys any earlier activity first, so calling start twice in one test leaves only one
		// receiver registered.
		close();
		this.controller = Robolectric.buildActivity(SlidingMenu.class, intent).setup();
		return this.menu = this.controller.get();
	}

	/** Destroys the started SlidingMenu, so that its receiver is unregistered. */
	void close() {
		if (this.controller != null) {
			this.controller.pause().stop().destroy();
		}
	}

	ListView rows() {
		return (ListView) this.menu.findViewById(R.id.list_slidermenu);
	}

	Fragment tap(int row) {
		// The click goes through the list's item listener; idle then runs the queued fragment
		// transaction, so shown returns the new fragment.
		rows().performItemClick(null, row, row);
		idle();
		return shown();
	}

	Fragment shown() {
		return this.menu.getFragmentManager().findFragmentById(R.id.frame_container);
	}

	Intent started() {
		return shadowOf(this.menu).getNextStartedActivity();
	}

	/** The URL that webView loaded, else the data that it was given. */
	static String loaded(WebView webView) {
		return shadowOf(webView).getLastLoadedUrl() != null ? shadowOf(webView).getLastLoadedUrl() : shadowOf(webView).getLastLoadDataWithBaseURL().data;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits up to five seconds for the content server to print a POST to path, and returns its body. */
	String posted(String path) throws InterruptedException {
		// Polls every 100 ms, up to 50 times, because the server prints from its own thread.
		for (int i = 0; i < 50 && !this.printed.toString().contains("POST " + path + " "); i++) {
			Thread.sleep(100);
		}
		String text = this.printed.toString();
		assertTrue(text, text.contains("POST " + path + " "));
		// Keeps only the line that starts at the match, for example POST /contact
		// name=Ada&email=ada%40example.org.
		return text.substring(text.indexOf("POST " + path + " ")).split("\n")[0];
	}
}
