/*
 * Checks the media screens on menu rows 8 to 12 (YouTube list, gallery, radio, TV and MP3), and
 * also drives FullImageActivity directly with touch events. Each menu test starts SlidingMenu,
 * taps a row, acts on the fragment's view, and then checks the next started intent, Robolectric
 * shadow state, or private player fields read by reflection.
 */
package com.miralio;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Matrix;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.VideoView;
import android.widget.ViewFlipper;

import com.miralio.activities.FullImageActivity;
import com.vyzmobile.viyaza.R;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVideoView;

public class MediaScreensTest extends MenuTestBase {

	/**
	 * getDeclaredField looks only at the runtime class itself, so a field inherited from a
	 * superclass makes this throw NoSuchFieldException.
	 */
	private static Object field(Object owner, String name) throws Exception {
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	/**
	 * Builds one pointer per x,y pair; the ID array holds only 0 and 1, so callers pass one or two
	 * pairs. For example, 400,400,600,400 gives pointer 0 at (400,400) and pointer 1 at (600,400).
	 */
	private static MotionEvent event(int action, float... xy) {
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xy.length / 2];
		for (int i = 0; i < coords.length; i++) {
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		return MotionEvent.obtain(0, 0, action, coords.length, new int[] {0, 1}, coords, 0, 1, 1, 0, 0, 0, 0);
	}

	/**
	 * Makes a single-finger horizontal swipe at y 500 with event times 0, 10 and 20 ms; 500 to 300
	 * is a 200-pixel swipe to the left.
	 */
	private static void swipe(FullImageActivity activity, float fromX, float toX) {
		activity.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 500, 0));
		activity.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 500, 0));
		activity.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, toX, 500, 0));
	}

	private static ImageView shownImage(FullImageActivity activity) {
		return (ImageView) ((ViewFlipper) activity.findViewById(R.id.flipper)).getCurrentView();
	}

	@Test
	public void youtubeTapOpensTheVideo() {
		start(null);
		// Row 8 opens a list, and tapping its first entry must start an intent whose data is the
		// video's watch URL.
		ListView list = (ListView) tap(8).getView().findViewById(android.R.id.list);
		assertEquals("Tour", list.getItemAtPosition(1));
		list.performItemClick(null, 0, 0);
		assertEquals("https://www.youtube.com/watch?v=dQw4w9WgXcQ", started().getDataString());
	}

	@Test
	public void galleryTapOpensTheImageFullScreen() {
		start(null);
		GridView grid = (GridView) tap(9).getView();
		assertEquals(2, grid.getCount());
		// Position 1 is the second of the two grid images; the intent carries that index as id and
		// the content JSON as jObj.
		grid.performItemClick(null, 1, 1);
		Intent intent = started();
		assertEquals(FullImageActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(1, intent.getIntExtra("id", 0));
		assertTrue(intent.getStringExtra("jObj").contains("green.png"));
	}

	@Test
	public void fullImageSwipesWrapZoomKeepsItsFloorAndANewVisitStartsAtItsImage() throws Exception {
		// Gives the activity the same content file the server serves, and opens it at image 1.
		Intent intent = new Intent().putExtra("jObj", new String(Files.readAllBytes(Paths.get("stubs/content/110.json")))).putExtra("id", 1);
		ActivityController<FullImageActivity> controller = Robolectric.buildActivity(FullImageActivity.class, intent).setup();
		FullImageActivity activity = controller.get();
		assertTrue(((ImageView) activity.findViewById(R.id.zero)).getDrawable() != null);
		// With two images, a left swipe from index 1 wraps to 0; the second swipe moves on again,
		// and idle lets that image load before its drawable is checked.
		swipe(activity, 500, 300);
		assertEquals(0, field(activity, "currentIndex"));
		swipe(activity, 500, 300);
		idle();
		ImageView image = shownImage(activity);
		assertTrue(image.getDrawable() != null);
		float[] values = new float[9];
		// The two pointers start 200 apart (400 and 600); moving the second to 800 doubles the
		// spread to 400, so the scale must be twice the minimum zoom.
		activity.onTouchEvent(event(MotionEvent.ACTION_DOWN, 400, 400));
		activity.onTouchEvent(event(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 400, 400, 600, 400));
		activity.onTouchEvent(event(MotionEvent.ACTION_MOVE, 400, 400, 800, 400));
		image.getImageMatrix().getValues(values);
		assertEquals(2 * activity.getMinZoomScale(), values[Matrix.MSCALE_X], 0.01);
		// Shrinking the spread to 10 must not take the scale below getMinZoomScale.
		activity.onTouchEvent(event(MotionEvent.ACTION_MOVE, 400, 400, 410, 400));
		image.getImageMatrix().getValues(values);
		assertEquals(activity.getMinZoomScale(), values[Matrix.MSCALE_X], 0.01);
		// A second visit opened at id 0 must start at that image: a right swipe from index 0 wraps
		// to 1.
		controller.pause();
		activity = Robolectric.buildActivity(FullImageActivity.class, intent.putExtra("id", 0)).setup().get();
		swipe(activity, 300, 500);
		assertEquals(1, field(activity, "currentIndex"));
		swipe(activity, 300, 500);
		assertTrue(shownImage(activity).getDrawable() != null);
		// A content JSON whose only image is none.png must still let setup finish without an
		// exception; nothing else is asserted.
		Robolectric.buildActivity(FullImageActivity.class, intent.putExtra("jObj", "{\"images\":[{\"URL\":\"http://localhost:8080/none.png\"}]}")).setup();
	}

	@Test
	public void radioPlaysAndStopsTheStream() throws Exception {
		start(null);
		// Row 10's view is the button; the first click must start the fragment's private player
		// and relabel the button Stop, and the second click relabels it Play.
		Button button = (Button) tap(10).getView();
		button.performClick();
		assertTrue(((MediaPlayer) field(shown(), "player")).isPlaying());
		assertEquals("Stop", button.getText().toString());
		button.performClick();
		assertEquals("Play", button.getText().toString());
	}

	@Test
	public void tvPlaysTheStream() {
		start(null);
		// Row 11's view must be a VideoView already given the stream URL and set to start.
		VideoView video = (VideoView) tap(11).getView();
		assertEquals("http://localhost:8080/tv.mp4", shadowOf(video).getVideoURIString());
		assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
	}

	@Test
	public void mp3TapPlaysTheSong() throws Exception {
		start(null);
		// Tapping the second song must start the fragment's player; this can play because
		// MenuTestBase gives every source 1000 ms of media info.
		ListView list = (ListView) tap(12).getView().findViewById(android.R.id.list);
		list.performItemClick(null, 1, 1);
		assertTrue(((MediaPlayer) field(shown(), "player")).isPlaying());
	}
}
