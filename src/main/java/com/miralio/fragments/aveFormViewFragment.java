/*
 * Parses the "jObj" argument once and builds one hinted EditText for each entry of "fields", plus
 * a Send button. A tap requires every field to be non-empty. It then pairs each value with its
 * field's "name" and POSTs them to the screen's "URL". If parsing fails, the layout keeps the
 * fields built so far and has no Send button.
 */
package com.miralio.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.miralio.helpers.NetworkHelper;
import com.vyzmobile.viyaza.R;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** An EditText for each of the screen's "fields" and a Send button that POSTs them to its "URL". */
public class aveFormViewFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LinearLayout layout = new LinearLayout(getActivity());
		layout.setOrientation(LinearLayout.VERTICAL);
		try {
			final JSONObject jObj = new JSONObject(getArguments().getString("jObj"));
			final JSONArray fields = jObj.getJSONArray("fields");
			final EditText[] editTexts = new EditText[fields.length()];
			for (int i = 0; i < fields.length(); i++) {
				editTexts[i] = new EditText(getActivity());
				editTexts[i].setHint(fields.getJSONObject(i).getString("title"));
				layout.addView(editTexts[i]);
			}
			Button send = new Button(getActivity());
			send.setText(R.string.send);
			send.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Two slots per field. For fields named "name" and "email" the array becomes
					// [name, v0, email, v1], the alternating order post reads.
					String[] values = new String[editTexts.length * 2];
					for (int i = 0; i < editTexts.length; i++) {
						if (editTexts[i].getText().length() == 0) {
							Toast.makeText(getActivity(), R.string.fill_all_fields, Toast.LENGTH_SHORT).show();
							return;
						}
						// optString gives "" when a field has no "name", so that pair is still
						// posted, with an empty name.
						values[2 * i] = fields.optJSONObject(i).optString("name");
						values[2 * i + 1] = editTexts[i].getText().toString();
					}
					try {
						NetworkHelper.post(jObj.getString("URL"), values);
						// The toast shows for any response code; only an exception skips it.
						Toast.makeText(getActivity(), R.string.sent, Toast.LENGTH_SHORT).show();
					} catch (IOException | JSONException e) {
						e.printStackTrace();
					}
				}
			});
			layout.addView(send);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return layout;
	}
}
