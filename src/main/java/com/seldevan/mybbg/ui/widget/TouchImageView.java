/*
 * Zooms an image between 1x and 3x. Pinch events scale a matrix about the fingers' focus point,
 * and one-finger moves translate it. After each change the translation is clamped so the image
 * keeps covering the view. onDraw applies that matrix on top of the normal image drawing.
 */
package com.seldevan.mybbg.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView that zooms with two fingers and pans while zoomed. GalleryViewPager reads
 * pagerCanScroll, onLeftSide and onRightSide to decide when a swipe turns the page.
 */
public class TouchImageView extends ImageView {

	private static final float MAX_SCALE = 3f;
	/**
	 * Both flags start true. At scale 1 the clamp range is zero, so both stay true and a swipe in
	 * either direction can turn the page.
	 */
	public boolean onLeftSide = true;
	public boolean onRightSide = true;
	private float mScale = 1f;
	private final Matrix mMatrix = new Matrix();
	private final PointF mLast = new PointF();
	private final ScaleGestureDetector mScaleDetector;

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				// Clamps the total scale, not the step. At 2x a pinch factor of 2 gives min(3, 4)
				// = 3, so the matrix is scaled by 3 / 2 = 1.5.
				float scale = Math.max(1f, Math.min(MAX_SCALE, mScale * detector.getScaleFactor()));
				mMatrix.postScale(scale / mScale, scale / mScale, detector.getFocusX(), detector.getFocusY());
				mScale = scale;
				fixTranslation();
				return true;
			}
		});
	}

	/** True while the image is not zoomed, so every swipe belongs to the pager. */
	public boolean pagerCanScroll() {
		return mScale == 1f;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		mScaleDetector.onTouchEvent(event);
		int action = event.getAction() & MotionEvent.ACTION_MASK;
		if (action == MotionEvent.ACTION_MOVE && !mScaleDetector.isInProgress()) {
			// Pans by the distance since the last event. Panning is skipped during a pinch so that
			// scaling and panning do not fight.
			mMatrix.postTranslate(event.getX() - mLast.x, event.getY() - mLast.y);
			fixTranslation();
		}
		// Recorded for every event, including down, so the first move is measured from the touch
		// point.
		mLast.set(event.getX(), event.getY());
		return true;
	}

	/** Keeps the zoomed image over the whole view and notes which side edge it shows. */
	private void fixTranslation() {
		float[] m = new float[9];
		mMatrix.getValues(m);
		// At scale 2 on a view 400 pixels wide, minX is -400, so the translation is kept within
		// -400..0 and the scaled image never leaves a gap.
		float minX = getWidth() * (1 - mScale);
		float minY = getHeight() * (1 - mScale);
		float x = Math.min(0, Math.max(minX, m[Matrix.MTRANS_X]));
		float y = Math.min(0, Math.max(minY, m[Matrix.MTRANS_Y]));
		mMatrix.postTranslate(x - m[Matrix.MTRANS_X], y - m[Matrix.MTRANS_Y]);
		onLeftSide = x == 0;
		onRightSide = x == minX;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.save();
		canvas.concat(mMatrix);
		super.onDraw(canvas);
		canvas.restore();
	}
}
