/*
 * Drives the non-media screens reached from SlidingMenu rows: the web, HTML, custom and tweet
 * WebViews, list screens that open PostViewActivity, the contact form, the map, and an unknown
 * screen type. Results are checked against the content in stubs/content through WebView shadows,
 * started intents, toasts and the lines the server prints.
 */
package com.miralio;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.miralio.activities.PostViewActivity;
import com.miralio.views.EmptyFragment;
import com.vyzmobile.viyaza.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ScreensTest extends MenuTestBase {

	/**
	 * Only for rows whose fragment view is itself a WebView; any other view fails the cast.
	 */
	private String loaded(int row) {
		return loaded((WebView) tap(row).getView());
	}

	/** Taps list row position of the screen at menu row and returns what PostViewActivity then shows. */
	private String post(int row, int position) {
		ListView list = (ListView) tap(row).getView().findViewById(android.R.id.list);
		list.performItemClick(null, position, position);
		// The intent the tap started is replayed into a fresh PostViewActivity, whose WebView gets
		// its HTML through loadDataWithBaseURL; the result joins the row text and that HTML, as in
		// Second post: <p>Two</p>.
		Intent intent = started();
		assertEquals(PostViewActivity.class.getName(), intent.getComponent().getClassName());
		WebView webView = (WebView) Robolectric.buildActivity(PostViewActivity.class, intent).setup().get().findViewById(R.id.webview);
		return list.getItemAtPosition(position) + ": " + shadowOf(webView).getLastLoadDataWithBaseURL().data;
	}

	@Test
	public void webHtmlCustomAndTweetScreensLoadTheirContent() {
		start(null);
		assertEquals("https://www.example.org/", shadowOf((WebView) shown().getView()).getLastLoadedUrl());
		assertEquals("<h1>About</h1><p>Demo app</p>", loaded(1));
		assertEquals("<p>Custom screen</p>", loaded(2));
		assertEquals("https://twitter.com/example", loaded(7));
	}

	@Test
	public void mainListTapShowsTheItemContent() {
		start(null);
		assertEquals("Second post: <p>Two</p>", post(3, 1));
	}

	@Test
	public void rssFeedItemsShowTheirDescription() {
		start(null);
		assertEquals(2, ((ListView) tap(4).getView().findViewById(android.R.id.list)).getCount());
		assertEquals("First item: First item text", post(4, 0));
	}

	@Test
	public void formSendsOnlyWhenEveryFieldIsFilled() throws InterruptedException {
		start(null);
		// The form's children are used by index: 0 is the name field, 1 the email field and 2 the
		// send button.
		ViewGroup form = (ViewGroup) tap(5).getView();
		((EditText) form.getChildAt(0)).setText("Ada");
		form.getChildAt(2).performClick();
		assertEquals("Please fill in all fields.", ShadowToast.getTextOfLatestToast());
		// While the email is empty, no POST may reach the server at all.
		assertFalse(printed.toString().contains("POST /contact"));
		((EditText) form.getChildAt(1)).setText("ada@example.org");
		form.getChildAt(2).performClick();
		// The @ in the email arrives URL-encoded as %40.
		assertEquals("POST /contact name=Ada&email=ada%40example.org", posted("/contact"));
		assertEquals("Sent", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void mapShowsThePlaceAndOpensItsCoordinates() {
		start(null);
		ViewGroup map = (ViewGroup) tap(6).getView();
		assertEquals("Istanbul office", ((TextView) map.getChildAt(0)).getText().toString());
		map.getChildAt(1).performClick();
		assertEquals("geo:41.0082,28.9784?q=41.0082,28.9784", started().getDataString());
	}

	@Test
	public void unknownScreenTypeShowsNothing() {
		start(null);
		// Row 15's screen type is not recognized, so an EmptyFragment is shown, but its title
		// still becomes the action bar title.
		assertTrue(tap(15) instanceof EmptyFragment);
		assertEquals("Notes", menu.getActionBar().getTitle());
	}
}
