/*
 * Downloads every image listed in "images" one after another while the view is being created, then
 * shows them in a three-column grid. A tap passes the whole raw "jObj" string and the tapped
 * position to FullImageActivity as "jObj" and "id".
 */
package com.miralio.fragments;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.miralio.activities.FullImageActivity;
import com.miralio.helpers.FileDownloader;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/** A grid of the screen's "images"; a tap shows the image full screen. */
public class avePhotoGalleryViewFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final String jObj = getArguments().getString("jObj");
		ArrayList<Drawable> images = new ArrayList<Drawable>();
		try {
			JSONArray array = new JSONObject(jObj).getJSONArray("images");
			for (int i = 0; i < array.length(); i++) {
				// The first failure ends the loop and keeps the images before it. Grid positions
				// therefore still match indices in "images", which FullImageActivity receives as
				// "id".
				images.add(new FileDownloader().drawableFromUrl(array.getJSONObject(i).getString("URL")));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		GridView grid = new GridView(getActivity());
		grid.setNumColumns(3);
		// Resource id 0 does no harm because getView builds its own view and never inflates one.
		grid.setAdapter(new ArrayAdapter<Drawable>(getActivity(), 0, images) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				ImageView image = new ImageView(getContext());
				// The row height is fixed at 240 pixels and the width fills the column.
				// CENTER_CROP trims the image so it fills the cell.
				image.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 240));
				image.setScaleType(ImageView.ScaleType.CENTER_CROP);
				image.setImageDrawable(getItem(position));
				return image;
			}
		});
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				startActivity(new Intent(getActivity(), FullImageActivity.class).putExtra("jObj", jObj).putExtra("id", position));
			}
		});
		return grid;
	}
}
