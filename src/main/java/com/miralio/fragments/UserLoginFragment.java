/*
 * Builds a username and password form in code. A tap checks that both fields are filled, POSTs
 * them to serverUrl plus "/login" and counts only HTTP 200 as success. Success stores the login
 * flag and sends a local ACTION_LOGIN broadcast carrying the fragment's "screenId" argument. Any
 * other response, or an IOException, ends in the login-failed toast.
 */
package com.miralio.fragments;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.miralio.MiraLioApplication;
import com.miralio.helpers.NetworkHelper;
import com.vyzmobile.viyaza.R;

import java.io.IOException;

/**
 * Shown in place of a screen that needs a signed-in user. A successful login is broadcast with
 * the wanted screen's id, and SlidingMenu's MenuReceiver opens it.
 */
public class UserLoginFragment extends Fragment {
	/**
	 * The receiver must register for exactly this action string.
	 */
	public static final String ACTION_LOGIN = "com.miralio.LOGIN";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LinearLayout layout = new LinearLayout(getActivity());
		layout.setOrientation(LinearLayout.VERTICAL);
		final EditText username = new EditText(getActivity());
		username.setHint(R.string.username);
		layout.addView(username);
		final EditText password = new EditText(getActivity());
		password.setHint(R.string.password);
		password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		layout.addView(password);
		Button login = new Button(getActivity());
		login.setText(R.string.login);
		login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This message stays when the server answers anything but 200 or the request
				// throws.
				int message = R.string.login_failed;
				if (username.getText().length() == 0 || password.getText().length() == 0) {
					message = R.string.fill_all_fields;
				} else {
					try {
						if (NetworkHelper.post(MiraLioApplication.serverUrl + "/login", "username", username.getText().toString(), "password", password.getText().toString()) == 200) {
							MiraLioApplication.setUserLoginStatus(true);
							// Needs arguments to be set; Bundle.getInt gives 0 when "screenId" is
							// absent.
							LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent(ACTION_LOGIN).putExtra("screenId", getArguments().getInt("screenId")));
							// Returning here skips the toast, so a successful login shows no
							// message.
							return;
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
			}
		});
		// The test reaches the fields and the button by child index 0, 1 and 2, so adding a view
		// earlier shifts them.
		layout.addView(login);
		return layout;
	}
}
