/*
 * Shows a set of images full screen, one at a time, taken from the "URL" entries of the "images"
 * array in the JSON that getJSON returns. onCreate builds the URL list, picks the starting index,
 * loads that image into the first view and fits it to the screen with resetImage. Horizontal
 * flings in portrait move the shared currentIndex forward or back, wrapping at the ends, and draw
 * the new image into the flipper child that comes on screen. Touches that the gesture detector
 * does not consume go to onTouchEvented on the displayed child. currentIndex is written to the
 * "currentIndex" preferences in onPause and read back in onResume and when the activity is
 * recreated.
 */
package com.miralio.activities;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.miralio.helpers.FileDownloader;
import com.miralio.helpers.ScreenJsonHelper;
import com.miralio.touch.TouchActivity;
import com.vyzmobile.viyaza.R;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FullImageActivity extends TouchActivity {
	/**
	 * Filled in onCreate from imageArray; its length sets lastIndex.
	 */
	String[] imageUrls = null;
	public static JSONObject jsonObj = null;
	public FileDownloader fileDownloader = new FileDownloader();
    public AveActivity aveActivity = new AveActivity();
    public ScreenJsonHelper helper = new ScreenJsonHelper();
	/**
	 * Read from the preferences in onCreate, but used as the start only when the activity is
	 * recreated from saved state.
	 */
	private int savedIndex = 0;
	 /**
	  * Highest valid index, imageUrls.length - 1; the fling handlers wrap between 0 and this
	  * value.
	  */
	 int lastIndex = 0;
	private ImageView imageView = null;

	/**
	 * Fit scale set by resetImage for the image last loaded. For example, a 1080-pixel-wide
	 * portrait screen and a 540-pixel-wide image give 2.0.
	 */
	private float zoomScale = 1;
	Animation slideLeftIn;
	Animation slideLeftOut;
	Animation slideRightIn;
	Animation slideRightOut;
	ViewFlipper flipper;
    public JSONArray imageArray;
    /**
     * Index into imageUrls of the image shown; flings change it and onPause writes it.
     */
    int currentIndex = 0;

    /**
     * Returns the fit scale from resetImage rather than a fixed value, so it changes with each
     * image loaded.
     */
    @Override
    public float getMinZoomScale() {
        return zoomScale;
    }

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.setContentView(R.layout.flipper);
        ImageView image = findViewById(R.id.zero);
        jsonObj = getJSON(this);
        // If parsing fails partway, the entries after the failure stay null.
        try {
            imageArray = jsonObj.getJSONArray("images");
            imageUrls = new String[imageArray.length()];

            for (int i = 0; i < imageArray.length(); i++) {
                JSONObject f = imageArray.getJSONObject(i);
                imageUrls[i] = f.getString("URL");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The preference file and the key inside it are both named "currentIndex".
        SharedPreferences myPrefs2 = getSharedPreferences("currentIndex",
                MODE_PRIVATE);
        if (myPrefs2.contains("currentIndex")) {
            savedIndex = myPrefs2.getInt("currentIndex", 0);
        }
        // A new visit drops the index that the last one saved.
        if (savedInstanceState == null) {
            myPrefs2.edit().remove("currentIndex").commit();
        }
        lastIndex = imageUrls.length - 1;
        flipper = findViewById(R.id.flipper);

        // The starting image comes from the "id" extra, or the saved index, and is used directly as
        // an index into imageUrls.
        currentIndex = savedInstanceState == null ? getIntent().getExtras().getInt("id") : savedIndex;

        slideLeftIn = AnimationUtils.loadAnimation(this, R.anim.slide_left_in);
        slideLeftOut = AnimationUtils
                .loadAnimation(this, R.anim.slide_left_out);
        slideRightIn = AnimationUtils
                .loadAnimation(this, R.anim.slide_right_in);
        slideRightOut = AnimationUtils.loadAnimation(this,
				R.anim.slide_right_out);

		// These fades stay in place until the first fling replaces them with the slide animations.
		flipper.setInAnimation(AnimationUtils.loadAnimation(this,
				android.R.anim.fade_in));
		flipper.setOutAnimation(AnimationUtils.loadAnimation(this,
				android.R.anim.fade_out));
		Drawable mDrawable = null;

		// If the download throws, mDrawable stays null and resetImage returns without setting a
		// matrix.
		try {
			mDrawable = fileDownloader.drawableFromUrl(imageUrls[currentIndex]);
		} catch (IOException e) {
			e.printStackTrace();
		}
		image.setImageDrawable(mDrawable);
		resetImage(image, mDrawable);
		System.gc();
		gestureDetector = new GestureDetector(
				new GestureDetector.OnGestureListener() {

					@Override
					public boolean onDown(MotionEvent e) {
						return false;
					}

					@Override
					public boolean onFling(MotionEvent e1, MotionEvent e2,
							float velocityX, float velocityY) {
						// Flings are handled only in portrait; in landscape every fling is
						// ignored.
						int orientation = getResources().getConfiguration().orientation;
						if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
							return false;  
						} else if (orientation == Configuration.ORIENTATION_PORTRAIT) {

							// A fling counts as horizontal only if it moves at most 200 pixels
							// vertically and over 100 horizontally. For example, a start x of 500
							// and an end x of 350 moves forward one image.
							if (Math.abs(e1.getY() - e2.getY()) > 200) {
								return false;
							}
							if (e1.getX() - e2.getX() > 100) {
								// right to left swipe
								
								currentIndex = currentIndex + 1;
								// Moving past lastIndex wraps to 0, so with 3 images index 2 goes
								// to 0.
								if (currentIndex > lastIndex) {
									currentIndex = 0;
								}
								flipper.setInAnimation(slideLeftIn);
								flipper.setOutAnimation(slideLeftOut);

								Drawable mDrawable = null;

								try {
									mDrawable = fileDownloader
											.drawableFromUrl(imageUrls[currentIndex]);
								} catch (IOException e) {
									e.printStackTrace();
								}
								// Each swipe draws into the child that the flip reveals.
								flipper.showNext();
								ImageView image = (ImageView) flipper.getCurrentView();
								image.setImageDrawable(mDrawable);
								resetImage(image, mDrawable);
								System.gc();
							} else if (e2.getX() - e1.getX() > 100) {
								// left to right swipe
								currentIndex = currentIndex - 1;
								// Stepping back from 0 wraps to lastIndex.
								if (currentIndex < 0) {
									currentIndex = lastIndex;
								}
								flipper.setInAnimation(slideRightIn);
								flipper.setOutAnimation(slideRightOut);
								Drawable mDrawable = null;

								try {
									mDrawable = fileDownloader
                                            .drawableFromUrl(imageUrls[currentIndex]);
								} catch (IOException e) {
									e.printStackTrace();
								}
								flipper.showPrevious();
								ImageView image = (ImageView) flipper.getCurrentView();
								image.setImageDrawable(mDrawable);
								resetImage(image, mDrawable);
								System.gc();
							}
						}
						// Returning false lets the same up event also reach onTouchEvented through
						// the touch handlers.
						return false;
					}

					@Override
					public void onLongPress(MotionEvent e) {
					}

					@Override
					public boolean onScroll(MotionEvent e1, MotionEvent e2,
							float distanceX, float distanceY) {
						return false;
					}

					@Override
					public void onShowPress(MotionEvent e) {
					}

					@Override
					public boolean onSingleTapUp(MotionEvent e) {
						return false;
					}
				});
		// Kept in the onTouchListener field; a touch goes first to the gesture detector and
		// otherwise to onTouchEvented.
		onTouchListener = new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (gestureDetector.onTouchEvent(event)) {
					return true;
				} else {
					ImageView image = findViewById(R.id.zero);
					// The zoom goes to the child on screen.
					switch (flipper.getDisplayedChild()) {
					case 0:
						image = findViewById(R.id.zero);
						break;
					case 1:
						image = findViewById(R.id.one);
						break;
					case 2:
						image = findViewById(R.id.two);
						break;
					}
					onTouchEvented(image, event);

				}
				return true;
			}
		};
	}

	/**
	 * Saves the index under "currentIndex", which onResume and a recreated viewer read back.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		SharedPreferences settings = getSharedPreferences("currentIndex",
				MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("currentIndex", currentIndex);
		editor.commit();
	}

    @Override
    protected void onResume() {
        super.onResume();
        SharedPreferences myPrefs2 = getSharedPreferences("currentIndex", MODE_PRIVATE);
        if (myPrefs2.contains("currentIndex")) {
            currentIndex = myPrefs2.getInt("currentIndex", 0);
        }
    }

    /**
     * Follows the same path as onTouchListener: the detector first, then onTouchEvented on the
     * displayed child. The view zero is used when the child index is not 0 to 2.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (gestureDetector.onTouchEvent(event)) {
			return true;
		} else {
			ImageView image = findViewById(R.id.zero);
			switch (flipper.getDisplayedChild()) {
			case 0:
				image = findViewById(R.id.zero);
				break;
			case 1:
				image = findViewById(R.id.one);
				break;
			case 2:
				image = findViewById(R.id.two);
				break;
			}
			onTouchEvented(image, event);

		}
		return true;
	}
    GestureDetector gestureDetector;
    View.OnTouchListener onTouchListener;


	// Zoom ayarlarinin yapildigi yer. Sadece ilk halini ayarliyor.
	@Override
	public void resetImage(ImageView imageView, Drawable mDrawable) {
		if (mDrawable == null)
			return;
		// Orientation comes from the display rotation, not from the configuration that onFling
		// reads; rotations of 0 and 180 count as portrait.
		boolean isPortrait = false;

		WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);

		
		int rotation = wm.getDefaultDisplay().getRotation();

        if (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) {
            isPortrait = true;
        } else if(rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270){
            isPortrait = false;
        }

        int swidth = 0;
        int sheight = 0;
		matrix = new Matrix();

		// Because this translate is applied before postScale, the 1-pixel offset is scaled as
		// well.
		matrix.setTranslate(1f, 1f);
		zoomScale = 1;
		// Portrait fits the image to the display width and landscape fits it to the height, so the
		// other dimension may overflow or leave margins.
		if (isPortrait) {
			zoomScale = (float) getWindowManager().getDefaultDisplay()
					.getWidth() / (float) mDrawable.getIntrinsicWidth();

			matrix.postScale(zoomScale, zoomScale);
			imageView.setImageMatrix(matrix);
		} else {
			zoomScale = (float) getWindowManager().getDefaultDisplay()
					.getHeight() / (float) mDrawable.getIntrinsicHeight();
			matrix.postScale(zoomScale, zoomScale);
			imageView.setImageMatrix(matrix);
		}

		swidth = getWindowManager().getDefaultDisplay().getWidth();
		sheight = getWindowManager().getDefaultDisplay().getHeight();
		// Offsets centre the scaled image. For example, a 1080x1920 screen and a 600x400 image
		// give a scale of 1.8 and a scaled size of 1080x720, so xCentering is 0 and yCentering is
		// 960 - 360 = 600.
		float xCentering = ((swidth / 2.0F) - (((mDrawable
				.getIntrinsicWidth() * zoomScale) / 2)));
		float yCentering = ((sheight / 2.0F) - (((mDrawable
				.getIntrinsicHeight() * zoomScale) / 2)));

		matrix.postTranslate(xCentering, yCentering);
		imageView.setImageMatrix(matrix);

	}

}
