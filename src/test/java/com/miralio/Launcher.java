/*
 * Starts SlidingMenu against the content server through MenuTestBase and optionally taps the menu
 * row given by the row system property. It then prints the title, every menu row, the shown
 * fragment's class and visible views, and the next started intent to the real console.
 */
package com.miralio;

import android.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;

/**
 * Starts the content server stand-in and SlidingMenu as a person would, and prints what the screen
 * shows (the README's start).
 */
public class Launcher extends MenuTestBase {

	@Test
	public void launch() {
		start(null);
		// Without -Drow, the screen that start shows first is printed; a non-numeric value makes
		// Integer.parseInt throw.
		Fragment shown = System.getProperty("row") == null ? shown() : tap(Integer.parseInt(System.getProperty("row")));
		out.println("Title: " + menu.getActionBar().getTitle());
		for (int i = 0; i < rows().getCount(); i++) {
			out.println("Menu row " + i + ": " + rows().getItemAtPosition(i));
		}
		out.println("Shown: " + shown.getClass().getSimpleName());
		print(shown.getView());
		out.println("Started: " + started());
	}

	/**
	 * Walks depth first and skips hidden views along with their children; WebView and TextView are
	 * tested before ViewGroup, so they print once and are not descended into.
	 */
	private void print(View view) {
		if (view == null || !view.isShown()) {
			return;
		} else if (view instanceof WebView) {
			out.println("  WebView: " + loaded((WebView) view));
		} else if (view instanceof TextView) {
			out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText() + " " + ((TextView) view).getHint());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		} else {
			out.println("  " + view.getClass().getSimpleName());
		}
	}
}
