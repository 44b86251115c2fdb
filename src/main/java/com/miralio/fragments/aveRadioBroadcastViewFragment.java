/*
 * A single button toggles the screen's "streamURL" stream. Play sets up and starts the stream,
 * Stop halts it, and the label follows the state. One MediaPlayer lasts as long as the fragment
 * and is released in onDestroy.
 */
package com.miralio.fragments;

import android.app.Fragment;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.vyzmobile.viyaza.R;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/** A Play/Stop button for the screen's "streamURL". */
public class aveRadioBroadcastViewFragment extends Fragment {
	private MediaPlayer player = new MediaPlayer();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final Button button = new Button(getActivity());
		button.setText(R.string.play);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// After stop the player is in the stopped state; the reset on the next Play
				// returns it to idle so setDataSource is allowed again.
				if (player.isPlaying()) {
					player.stop();
					button.setText(R.string.play);
					return;
				}
				try {
					player.reset();
					// The argument JSON is parsed again on each Play; if that fails, the label
					// stays at Play.
					player.setDataSource(new JSONObject(getArguments().getString("jObj")).getString("streamURL"));
					player.prepare();
					player.start();
					button.setText(R.string.stop);
				} catch (IOException | JSONException e) {
					e.printStackTrace();
				}
			}
		});
		return button;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		this.player.release();
	}
}
