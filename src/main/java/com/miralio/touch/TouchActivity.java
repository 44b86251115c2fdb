/*
 * Subclasses pass an image's touch events to onTouchEvented, which edits the shared matrix and
 * applies it to the view. A gesture saves the current matrix along with the first finger's
 * position or the distance between two fingers. Each move rebuilds matrix from that saved copy, so
 * steps never add up twice. Subclasses supply the minimum scale and resetImage.
 */
package com.miralio.touch;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.miralio.activities.AveActivity;

/**
 * One finger drags the image, two fingers pinch-zoom it, never below getMinZoomScale().
 */
public abstract class TouchActivity extends AveActivity {
	protected Matrix matrix = new Matrix();
	private Matrix savedMatrix = new Matrix();
	private PointF start = new PointF();
	private float startDistance;
	/** 0: no gesture, 1: dragging, 2: zooming. */
	private int mode;

	public abstract float getMinZoomScale();

	public abstract void resetImage(ImageView imageView, Drawable drawable);

	public void onTouchEvented(ImageView imageView, MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Moves are measured from this snapshot and this touch point.
			this.savedMatrix.set(matrix);
			this.start.set(event.getX(), event.getY());
			this.mode = 1;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			this.savedMatrix.set(matrix);
			// Zoom is the ratio of the current finger spacing to the spacing at the second touch.
			this.startDistance = distance(event);
			this.mode = 2;
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// Lifting either finger ends the gesture; the remaining finger does not drag until a
			// new first touch.
			this.mode = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			if (this.mode == 0) {
				break;
			}
			matrix.set(this.savedMatrix);
			if (this.mode == 1) {
				matrix.postTranslate(event.getX() - this.start.x, event.getY() - this.start.y);
			} else {
				float[] values = new float[9];
				this.savedMatrix.getValues(values);
				// The floor keeps the resulting scale at or above the minimum. With a saved X
				// scale of 2.0 and a minimum of 1.0 the floor is 0.5, so pinching to a quarter of
				// the distance still ends at 2.0 × 0.5 = 1.0.
				float scale = Math.max(distance(event) / this.startDistance, getMinZoomScale() / values[Matrix.MSCALE_X]);
				// Scales about the midpoint between the two fingers.
				matrix.postScale(scale, scale, (event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
			}
			imageView.setImageMatrix(matrix);
			break;
		}
	}

	private float distance(MotionEvent event) {
		return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
	}
}
