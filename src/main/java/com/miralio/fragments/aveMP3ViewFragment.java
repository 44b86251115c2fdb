/*
 * Reuses the base list over "songs" and plays the tapped song's "URL" in one MediaPlayer, which
 * lives as long as the fragment.
 */
package com.miralio.fragments;

import android.media.MediaPlayer;

import org.json.JSONArray;
import org.json.JSONObject;

/** A list of the screen's "songs"; a tap plays the song. */
public class aveMP3ViewFragment extends aveMainListViewFragment {
	private MediaPlayer player = new MediaPlayer();

	@Override
	protected JSONArray getItems(JSONObject jObj) throws Exception {
		return jObj.getJSONArray("songs");
	}

	@Override
	protected void open(JSONObject item) throws Exception {
		// Returns the player to idle, so a new source can be set even while another song is
		// playing; setDataSource is not allowed in the started state.
		this.player.reset();
		this.player.setDataSource(item.getString("URL"));
		this.player.prepare();
		this.player.start();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		this.player.release();
	}
}
