/*
 * Fetches the feed at the screen's "URL" as text and pull-parses it into title and content
 * objects. The base list shows the titles, and its open passes the description on as the content.
 */
package com.miralio.fragments;

import android.util.Xml;

import com.miralio.helpers.NetworkHelper;

import java.io.StringReader;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

/** The feed at the screen's "URL": a list of its items, a tap opens the item's description. */
public class aveRSSViewFragment extends aveMainListViewFragment {

	@Override
	protected JSONArray getItems(JSONObject jObj) throws Exception {
		// The download runs inside getItems, during onViewCreated. A network or parse failure is
		// caught there and leaves the list empty.
		return parse(NetworkHelper.get(jObj.getString("URL")));
	}

	/** Each RSS item as {"title", "content"}, the content being its description. */
	private static JSONArray parse(String feed) throws Exception {
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(new StringReader(feed));
		JSONArray items = new JSONArray();
		JSONObject item = null;
		for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
			if (event != XmlPullParser.START_TAG) {
				continue;
			}
			// Titles and descriptions that come before the first item, such as the channel's own,
			// are skipped because item is still null.
			if (parser.getName().equals("item")) {
				// Each item start tag adds a new object. An item with no title has no "title" key,
				// and the base list stops at it.
				items.put(item = new JSONObject());
			} else if (item != null && parser.getName().equals("title")) {
				item.put("title", parser.nextText());
			} else if (item != null && parser.getName().equals("description")) {
				item.put("content", parser.nextText());
			}
		}
		return items;
	}
}
