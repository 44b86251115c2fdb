/*
 * The base list screen, built as a template. onViewCreated parses "jObj", asks getItems for the
 * array and lists each item's "title". A tap passes the item at that position to open. Subclasses
 * override getItems and open to change where the items come from and what a tap does, and both
 * methods share the items field.
 */
package com.miralio.fragments;

import android.app.ListFragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.miralio.activities.PostViewActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** A list of the titles of the screen's "items"; a tap opens the item's "content". */
public class aveMainListViewFragment extends ListFragment {
	/**
	 * Starts empty, so items is never null when getItems throws.
	 */
	protected JSONArray items = new JSONArray();

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ArrayList<String> titles = new ArrayList<String>();
		try {
			this.items = getItems(new JSONObject(getArguments().getString("jObj")));
			for (int i = 0; i < this.items.length(); i++) {
				titles.add(this.items.getJSONObject(i).getString("title"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		setListAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, titles));
	}

	protected JSONArray getItems(JSONObject jObj) throws Exception {
		return jObj.getJSONArray("items");
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		try {
			open(this.items.getJSONObject(position));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected void open(JSONObject item) throws Exception {
		// Only the item's "content" string is passed on, under the extra "content".
		startActivity(new Intent(getActivity(), PostViewActivity.class).putExtra("content", item.getString("content")));
	}
}
