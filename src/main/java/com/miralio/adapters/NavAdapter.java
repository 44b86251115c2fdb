/*
 * Shows a list of NavItem in the platform's activated single-text row. The base adapter fills the
 * text from NavItem.toString, and getView then adds white text and the item's icon.
 */
package com.miralio.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.miralio.views.NavItem;

import java.util.ArrayList;

/** Drawer rows: the item's icon beside its title. */
public class NavAdapter extends ArrayAdapter<NavItem> {

	public NavAdapter(Context context, ArrayList<NavItem> items) {
		super(context, android.R.layout.simple_list_item_activated_1, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView row = (TextView) super.getView(position, convertView, parent);
		row.setTextColor(Color.WHITE);
		// The icon is drawn at its intrinsic size to the left of the title; a null icon leaves the
		// row without one.
		row.setCompoundDrawablesWithIntrinsicBounds(getItem(position).icon, null, null, null);
		return row;
	}
}
