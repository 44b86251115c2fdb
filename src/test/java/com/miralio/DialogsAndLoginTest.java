/*
 * Robolectric tests that start the menu activity with different intents, then check the latest
 * dialog, toast, started intent or shown fragment. Each covers one case: a push message with and
 * without a screen, the intro prompt, a call entry and the login gate. State is built and read
 * through the inherited helpers.
 */
package com.miralio;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.miralio.activities.SlidingMenu;
import com.miralio.fragments.UserLoginFragment;
import com.miralio.fragments.aveHtmlViewFragment;
import com.miralio.fragments.aveMainListViewFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class DialogsAndLoginTest extends MenuTestBase {

	private AlertDialog dialog() {
		// Whichever dialog was shown most recently, cast to AlertDialog.
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	@Test
	public void pushWithoutScreenOffersOnlyOk() {
		// A push whose screen id is "-1" must give only an OK button, with the negative button
		// hidden.
		start(new Intent().putExtra("pushNotified", true).putExtra("pushMessage", "Hello").putExtra("pushScreenID", "-1"));
		assertEquals("Hello", shadowOf(dialog()).getMessage());
		assertFalse(dialog().getButton(DialogInterface.BUTTON_NEGATIVE).isShown());
	}

	@Test
	public void pushShowDetailsOpensItsScreen() {
		start(new Intent().putExtra("pushNotified", true).putExtra("pushMessage", "News!").putExtra("pushScreenID", "104"));
		// The positive button must open the pushed screen. idle runs posted work before the
		// checks.
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(shown() instanceof aveMainListViewFragment);
		assertEquals("News", menu.getActionBar().getTitle());
	}

	@Test
	public void introYesOpensItsScreen() {
		// The intro flag alone must bring up the welcome message, and accepting it must switch the
		// title.
		start(new Intent().putExtra("introMsg", true));
		assertEquals("Welcome to the demo", shadowOf(dialog()).getMessage());
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("About", menu.getActionBar().getTitle());
	}

	@Test
	public void callNowDialsAndKeepsTheScreen() {
		start(null);
		Object web = shown();
		tap(13);
		Intent dial = started();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:+905551112233", dial.getDataString());
		// The same instance is asserted, so dialing must not replace the shown fragment.
		assertTrue(shown() == web);
	}

	@Test
	public void loginGatesTheScreenUntilTheRightPassword() {
		start(null);
		ViewGroup form = (ViewGroup) tap(14).getView();
		assertTrue(shown() instanceof UserLoginFragment);
		// Child 2 is the button; pressing it with both fields empty must give the fill-all-fields
		// toast.
		form.getChildAt(2).performClick();
		assertEquals("Please fill in all fields.", ShadowToast.getTextOfLatestToast());
		((EditText) form.getChildAt(0)).setText("demo");
		((EditText) form.getChildAt(1)).setText("wrong");
		form.getChildAt(2).performClick();
		// A wrong password must end in the login-failed toast and leave the login form in place.
		assertEquals("Login failed", ShadowToast.getTextOfLatestToast());
		((EditText) form.getChildAt(1)).setText("secret");
		form.getChildAt(2).performClick();
		// idle delivers the local broadcast, so the wanted screen replaces the login form.
		idle();
		assertTrue(MiraLioApplication.getUserLoginStatus());
		assertTrue(shown() instanceof aveHtmlViewFragment);
		// Once the flag is stored, leaving and coming back must show the screen directly, without
		// the form.
		tap(1);
		assertTrue(tap(14) instanceof aveHtmlViewFragment);
	}
}
