/*
 * One drawer entry; toString returns the title, which ArrayAdapter shows as the row's text.
 */
package com.miralio.views;

import android.graphics.drawable.Drawable;

public class NavItem {
	public String title;
	public Drawable icon;

	public NavItem(String title, Drawable icon) {
		this.title = title;
		this.icon = icon;
	}

	@Override
	public String toString() {
		return this.title;
	}
}
