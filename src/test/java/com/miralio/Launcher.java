package com.miralio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.miralio.activities.SlidingMenu;
import com.sun.net.httpserver.HttpServer;
import com.vyzmobile.viyaza.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import server.ContentServer;

/**
 * Starts the app as a person would: the content server stand-in, then SlidingMenu, and prints
 * what the screen shows. Run: mvn -B -ntp test -Dtest=Launcher [-Drow=N to tap menu row N first]
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

	@Test
	public void launch() throws Exception {
		// The device's part: media sources play for a second.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		HttpServer server = ContentServer.start(8080, "stubs/content");
		try {
			SlidingMenu menu = Robolectric.buildActivity(SlidingMenu.class).setup().get();
			ListView rows = (ListView) menu.findViewById(R.id.list_slidermenu);
			if (System.getProperty("row") != null) {
				int row = Integer.parseInt(System.getProperty("row"));
				rows.performItemClick(rows.getChildAt(row), row, row);
				shadowOf(Looper.getMainLooper()).idle();
			}
			System.out.println("Title: " + menu.getActionBar().getTitle());
			for (int i = 0; i < rows.getAdapter().getCount(); i++) {
				System.out.println("Menu row " + i + ": " + rows.getAdapter().getItem(i));
			}
			Fragment shown = menu.getFragmentManager().findFragmentById(R.id.frame_container);
			System.out.println("Shown: " + (shown == null ? "nothing" : shown.getClass().getSimpleName()));
			if (shown != null && shown.getView() != null) {
				print(shown.getView());
			}
		} finally {
			server.stop(0);
		}
	}

	private static void print(View view) {
		if (view instanceof WebView) {
			WebView webView = (WebView) view;
			String url = shadowOf(webView).getLastLoadedUrl();
			System.out.println("  WebView: " + (url != null ? url : shadowOf(webView).getLastLoadData().data));
		} else if (view instanceof ListView) {
			for (int i = 0; i < ((ListView) view).getCount(); i++) {
				System.out.println("  List row: " + ((ListView) view).getItemAtPosition(i));
			}
		} else if (view instanceof TextView) {
			System.out.println("  Text: " + ((TextView) view).getText() + (((TextView) view).getHint() == null ? "" : " [" + ((TextView) view).getHint() + "]"));
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		} else {
			System.out.println("  " + view.getClass().getSimpleName());
		}
	}
}
