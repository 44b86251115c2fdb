/*
 * Reads the "title", "latitude" and "longitude" of "jObj", shows the title and adds a button that
 * opens a map app through an ACTION_VIEW geo URI. When a key is missing, the layout stops at the
 * views built before it.
 */
package com.miralio.fragments;

import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vyzmobile.viyaza.R;

import org.json.JSONException;
import org.json.JSONObject;

/** The place's "title" and a button that opens a map on its "latitude" and "longitude". */
public class aveMapViewFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LinearLayout layout = new LinearLayout(getActivity());
		layout.setOrientation(LinearLayout.VERTICAL);
		try {
			JSONObject jObj = new JSONObject(getArguments().getString("jObj"));
			// Reads the coordinates as strings and joins them: latitude 41.0 and longitude 29.0
			// give "41.0,29.0".
			final String place = jObj.getString("latitude") + "," + jObj.getString("longitude");
			TextView title = new TextView(getActivity());
			title.setText(jObj.getString("title"));
			layout.addView(title);
			Button button = new Button(getActivity());
			button.setText(R.string.show_on_map);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The place is used both as the centre and as the query, so a map app drops a
					// pin on it: "geo:41.0,29.0?q=41.0,29.0".
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + place + "?q=" + place)));
				}
			});
			layout.addView(button);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return layout;
	}
}
