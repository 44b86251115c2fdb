/*
 * Creates a VideoView with playback controls, points it at the screen's "streamURL" and starts it
 * at once; VideoView holds the start until the stream is prepared.
 */
package com.miralio.fragments;

import android.app.Fragment;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.VideoView;

import org.json.JSONException;
import org.json.JSONObject;

/** A VideoView playing the screen's "streamURL". */
public class aveTVBroadcastViewFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		VideoView videoView = new VideoView(getActivity());
		videoView.setMediaController(new MediaController(getActivity()));
		try {
			videoView.setVideoURI(Uri.parse(new JSONObject(getArguments().getString("jObj")).getString("streamURL")));
			videoView.start();
		} catch (JSONException e) {
			// A missing or bad "streamURL" leaves an empty VideoView.
			e.printStackTrace();
		}
		return videoView;
	}
}
