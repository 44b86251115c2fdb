/*
 * Tests SlidingMenu startup and navigation: loading the 16 menu rows from the content server and
 * caching them, the offline fallback, the empty-content warning, the drawer and options menu, push
 * registration, analytics posting and title localization. Loss of network is simulated by clearing
 * the active network in the ConnectivityManager shadow.
 */
package com.miralio;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.support.v4.widget.DrawerLayout;

import com.miralio.activities.AveActivity;
import com.miralio.activities.SlidingMenu;
import com.miralio.fragments.aveCustomScreenViewFragment;
import com.miralio.util.AnalyticsTracker;
import com.miralio.views.NavItem;
import com.vyzmobile.viyaza.R;

import java.io.File;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

public class SlidingMenuTest extends MenuTestBase {

	/**
	 * With no active network info, the app sees the device as offline.
	 */
	private static void offline() {
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	@Test
	public void startFillsTheMenuFromTheServerAndCachesIt() {
		start(null);
		// Row 0 is the Web screen shown first; rows also need icons, a black background and
		// one-pixel dividers, the progress dialog must be dismissed, and the menu JSON must be
		// saved in the image folder.
		assertEquals(16, rows().getCount());
		assertEquals("Web", menu.getActionBar().getTitle());
		assertEquals("About", rows().getItemAtPosition(1).toString());
		assertTrue(((NavItem) rows().getItemAtPosition(1)).icon != null);
		assertEquals(Color.BLACK, ((ColorDrawable) rows().getBackground()).getColor());
		assertEquals(1, rows().getDividerHeight());
		assertFalse(menu.pd.isShowing());
		assertTrue(new File(MiraLioApplication.imageFolder, "main_demo.json").exists());
	}

	@Test
	public void previewDownloadsIconsAndOfflineStartUsesTheCache() {
		// previewMode is reset right after start so later starts run without it; the icon check
		// relies only on what that start downloaded.
		MiraLioApplication.previewMode = true;
		start(null);
		MiraLioApplication.previewMode = false;
		assertTrue(((NavItem) rows().getItemAtPosition(0)).icon != null);
		// The second start is offline and must rebuild all 16 rows from the cache the first start
		// wrote.
		offline();
		start(null);
		assertEquals(16, rows().getCount());
	}

	@Test
	public void noContentShowsTheWarningAndOkCloses() {
		// Offline before any start, so the warning must appear, and its neutral button must finish
		// the activity.
		offline();
		start(null);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(menu.getString(R.string.empty_content_warning), shadowOf(dialog).getMessage());
		dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		idle();
		assertTrue(menu.isFinishing());
	}

	@Test
	public void drawerOpensScreensTogglesAndHidesSettings() {
		start(null);
		assertTrue(tap(2) instanceof aveCustomScreenViewFragment);
		assertEquals("Custom", menu.getActionBar().getTitle());
		Object custom = shown();
		// Tapping the row that is already shown keeps the same fragment instance instead of
		// replacing it.
		assertTrue(tap(2) == custom);
		DrawerLayout drawer = (DrawerLayout) menu.findViewById(R.id.drawer_layout);
		assertTrue(menu.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
		// The drawer opens by scrolling; 100 frames of 16 ms give the animation time to finish.
		for (int i = 0; i < 100; i++) {
			drawer.computeScroll();
			ShadowLooper.idleMainLooper(16, java.util.concurrent.TimeUnit.MILLISECONDS);
		}
		assertTrue(drawer.isDrawerOpen(rows()));
		RoboMenu options = new RoboMenu(menu);
		menu.onCreateOptionsMenu(options);
		menu.onPrepareOptionsMenu(options);
		// After onPrepareOptionsMenu, with the drawer open, the settings item must be hidden.
		assertFalse(options.findItem(R.id.action_settings).isVisible());
		// Back must finish the activity, here while the drawer is still open.
		menu.onBackPressed();
		assertTrue(menu.isFinishing());
	}

	@Test
	public void pushRegistrationStoresTheId() throws InterruptedException {
		start(null);
		// Registration completes off the test thread, so the static ID is polled for up to five
		// seconds.
		for (int i = 0; i < 50 && SlidingMenu.RegistrationID.isEmpty(); i++) {
			Thread.sleep(100);
		}
		assertFalse(SlidingMenu.RegistrationID.isEmpty());
		// The static ID must equal the one the application reads back for this context.
		assertEquals(SlidingMenu.RegistrationID, menu.app.getRegistrationId(menu));
	}

	@Test
	public void analyticsPostsTheSessionFields() throws InterruptedException {
		// Takes a null first argument, nine session fields and the target URL; the server prints
		// the form body with the fields in the same order.
		AnalyticsTracker.register(null, "demo", "d1", "15", "1", "en", "0", "0", "Pixel", "r1", "http://localhost:8080/session");
		assertEquals("POST /session username=demo&deviceId=d1&osVersion=15&appVersion=1&lang=en&latitude=0&longitude=0&model=Pixel&registrationId=r1", posted("/session"));
	}

	@Test
	@Config(qualifiers = "tr")
	public void localizedTitlePicksDeviceLanguageThenEnglish() {
		Context context = RuntimeEnvironment.getApplication();
		assertEquals("Ag", AveActivity.getLocalizedTitle(context, "{\"en\":\"Web\",\"tr\":\"Ag\"}"));
		assertEquals("Web", AveActivity.getLocalizedTitle(context, "{\"en\":\"Web\"}"));
		assertEquals("{\"de\":\"Netz\"}", AveActivity.getLocalizedTitle(context, "{\"de\":\"Netz\"}"));
	}
}
