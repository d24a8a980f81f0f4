/*
 * Draws page dots for a ViewPager. setViewPager makes this view the pager's page listener, and
 * scroll and select events update the current page and the swipe fraction. onDraw paints an
 * outlined dot for each page plus one filled dot at the current position. Listeners that also need
 * pager events register through setOnPageChangeListener and get each event forwarded.
 */
package com.seldevan.mybbg.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.seldevan.mybbg.R;

/**
 * A row of circles, one a page of the pager; the filled one is the current page. Its attributes
 * come from the CirclePageIndicator styleable.
 */
public class CirclePageIndicator extends View implements PageIndicator {
	private final Paint mPaintPage = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mPaintStroke = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mPaintFill = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Dot radius in pixels, defaulting to 3dp. It sets both the spacing, three radii per dot, and
	 * the view height.
	 */
	private float mRadius;
	private boolean mCentered;
	private boolean mSnap;
	private ViewPager mViewPager;
	private ViewPager.OnPageChangeListener mListener;
	private int mCurrentPage;
	/**
	 * How far the swipe has moved toward the next page, from 0 to 1. It is ignored when snapping.
	 */
	private float mPageOffset;

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CirclePageIndicator);
		mCentered = a.getBoolean(R.styleable.CirclePageIndicator_centered, true);
		mSnap = a.getBoolean(R.styleable.CirclePageIndicator_snap, false);
		mRadius = a.getDimension(R.styleable.CirclePageIndicator_radius, 3 * density);
		mPaintPage.setStyle(Paint.Style.FILL);
		mPaintPage.setColor(a.getColor(R.styleable.CirclePageIndicator_pageColor, Color.TRANSPARENT));
		mPaintStroke.setStyle(Paint.Style.STROKE);
		mPaintStroke.setColor(a.getColor(R.styleable.CirclePageIndicator_strokeColor, 0xFFDDDDDD));
		mPaintStroke.setStrokeWidth(a.getDimension(R.styleable.CirclePageIndicator_strokeWidth, density));
		mPaintFill.setStyle(Paint.Style.FILL);
		mPaintFill.setColor(a.getColor(R.styleable.CirclePageIndicator_fillColor, Color.WHITE));
		a.recycle();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mViewPager == null || mViewPager.getAdapter() == null) {
			return;
		}
		int count = mViewPager.getAdapter().getCount();
		if (count == 0) {
			return;
		}
		// Centered example: width 100, no padding, radius 3, five pages. The step is 9, left is 3
		// + (100 - 45 + 3) / 2 = 32, and the dots sit at 32, 41, 50, 59 and 68.
		float step = mRadius * 3;
		float left = getPaddingLeft() + mRadius;
		if (mCentered) {
			left += (getWidth() - getPaddingLeft() - getPaddingRight() - count * step + mRadius) / 2.0f;
		}
		float y = getPaddingTop() + mRadius;
		for (int i = 0; i < count; i++) {
			float x = left + i * step;
			canvas.drawCircle(x, y, mRadius, mPaintPage);
			canvas.drawCircle(x, y, mRadius, mPaintStroke);
		}
		// Mid-swipe from page 1 with offset 0.5, the filled dot sits at 32 + 1.5 * 9 = 45.5. With
		// snap on, it stays on the reported page.
		float offset = mSnap ? 0 : mPageOffset;
		canvas.drawCircle(left + (mCurrentPage + offset) * step, y, mRadius, mPaintFill);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The height is one dot plus padding and one pixel, so radius 3 gives 7 before padding.
		// The width takes whatever the parent offers.
		int height = (int) (2 * mRadius + getPaddingTop() + getPaddingBottom() + 1);
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	public void setViewPager(ViewPager viewPager) {
		mViewPager = viewPager;
		// This replaces any listener already set on the pager. Earlier listeners must be passed to
		// setOnPageChangeListener to keep getting events.
		mViewPager.setOnPageChangeListener(this);
		invalidate();
	}

	@Override
	public void setViewPager(ViewPager viewPager, int initialPosition) {
		setViewPager(viewPager);
		setCurrentItem(initialPosition);
	}

	@Override
	public void setCurrentItem(int item) {
		// setViewPager must run first, or mViewPager is null here.
		mViewPager.setCurrentItem(item);
		mCurrentPage = item;
		invalidate();
	}

	@Override
	public void notifyDataSetChanged() {
		// Only redraws; onDraw reads the page count from the adapter each time.
		invalidate();
	}

	@Override
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		mListener = listener;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		mCurrentPage = position;
		mPageOffset = positionOffset;
		invalidate();
		if (mListener != null) {
			mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		mCurrentPage = position;
		invalidate();
		if (mListener != null) {
			mListener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (mListener != null) {
			mListener.onPageScrollStateChanged(state);
		}
	}
}
