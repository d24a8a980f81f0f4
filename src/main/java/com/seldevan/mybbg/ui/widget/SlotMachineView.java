/*
 * Overlays three WheelView reels, a spin Button and a hidden status TextView on a background
 * bitmap that is drawn centred in this FrameLayout. The constructor decodes the bitmap, reads the
 * screen density and picks one of two coordinate sets. onLayout then places each child at its
 * coordinate, scaled by adjustPixels and offset from the bitmap's centred origin, and onDraw
 * paints the bitmap behind the children. Callers reach the children through the getters to wire up
 * spinning and results.
 */
package com.seldevan.mybbg.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.seldevan.mybbg.R;
import com.seldevan.mybbg.wheel.widget.WheelView;

public class SlotMachineView extends FrameLayout {
	/**
	 * Coordinates are in background-bitmap pixels; because they are static, initLocations in any
	 * instance overwrites them for every instance.
	 */
	private static int SPINNER_LEFT = 124;
	private static int SPINNER_WIDTH = 72;
	private static int SPINNER_HEIGHT = 170;
	private static int SPINNER_GAP = 7;
	private static int SPINNER_TOP = 254;
	private static int STATUS_LEFT = 94;
	private static int STATUS_TOP = 553;
	private static int STATUS_WIDTH = 290;
	private static int STATUS_HEIGHT = 128;
	private static int SPIN_LEFT = 297;
	private static int SPIN_TOP = 429;
	private static int SPIN_WIDTH = 78;
	private static int SPIN_HEIGHT = 56;

	private int mBgA = 255;
	private int mBgB = 0;
	private int mBgG = 0;
	private int mBgR = 0;
	private int _dpi;

	private int mWidth;
	private int mHeight;
	private WheelView mWheelView;
	private WheelView mWheelView2;
	private WheelView mWheelView3;
	public Button mButton;
	private TextView mStatus;
	private Bitmap mBitmap;

	public SlotMachineView(Context context) {
		this(context, null);
	}

	// Picks layout coordinates for the slot machine background by screen density
	private void initLocations() {
		// Any density above DENSITY_LOW takes the first set; DENSITY_LOW and below take the
		// smaller second set.
		if (_dpi > DisplayMetrics.DENSITY_LOW) {
			SPINNER_LEFT = 124;
			SPINNER_WIDTH = 72;
			SPINNER_HEIGHT = 170;
			SPINNER_GAP = 7;
			SPINNER_TOP = 254;
			STATUS_LEFT = 94;
			STATUS_TOP = 553;
			STATUS_WIDTH = 290;
			STATUS_HEIGHT = 128;
			SPIN_LEFT = 297;
			SPIN_TOP = 429;
			SPIN_WIDTH = 78;
			SPIN_HEIGHT = 56;
		} else {
			SPINNER_LEFT = 70;
			SPINNER_TOP = 108;
			SPINNER_WIDTH = 34;
			SPINNER_HEIGHT = 75;
			SPINNER_GAP = 2;
			STATUS_LEFT = 65;
			STATUS_TOP = 250;
			STATUS_WIDTH = 110;
			STATUS_HEIGHT = 96;
			SPIN_LEFT = 150;
			SPIN_TOP = 190;
			SPIN_WIDTH = 20;
			SPIN_HEIGHT = 18;
		}
	}

	public SlotMachineView(Context context, AttributeSet attrs) {
		super(context, attrs);
		Resources res = context.getResources();

		mBitmap = BitmapFactory.decodeResource(res, R.drawable.slotgame2);
		DisplayMetrics dm = res.getDisplayMetrics();
		_dpi = dm.densityDpi;
		// Must run after _dpi is read, since it branches on that value.
		initLocations();

		mWheelView = new WheelView(context);
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		mWheelView.setLayoutParams(lp);

		mWheelView2 = new WheelView(context);
		LayoutParams lp2 = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		mWheelView2.setLayoutParams(lp2);

		mWheelView3 = new WheelView(context);
		LayoutParams lp3 = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		mWheelView3.setLayoutParams(lp3);

		addView(mWheelView);
		addView(mWheelView2);
		addView(mWheelView3);

		mButton = new Button(context);
		mButton.setBackgroundResource(R.drawable.slot_spin);

		addView(mButton);

		LayoutParams lps = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		mStatus = new TextView(context);
		mStatus.setLayoutParams(lps);
		mStatus.setText(R.string.slotit);
		mStatus.setGravity(Gravity.CENTER);
		mStatus.setVisibility(View.INVISIBLE);
		addView(mStatus);

		// A ViewGroup skips onDraw by default; clearing this flag lets onDraw paint the background
		// bitmap.
		setWillNotDraw(false);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// The status view is measured exactly with the unscaled STATUS_WIDTH and STATUS_HEIGHT,
		// while onLayout later gives it the density-scaled box.
		mStatus.measure(MeasureSpec.makeMeasureSpec(STATUS_WIDTH,
				MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(STATUS_HEIGHT,
				MeasureSpec.EXACTLY));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {

		// Children are positioned relative to the centered background bitmap
		int x = (r - l - mBitmap.getWidth()) / 2;
		// Origin of the centred bitmap, e.g. a 480-wide parent and a 360-wide bitmap give x = 60;
		// it goes negative when the bitmap is larger than the view.
		int y = (b - t - mBitmap.getHeight()) / 2;

		// At 240 dpi, where adjustPixels keeps values unchanged, the first reel spans x+124 to
		// x+196 horizontally and y+254 to y+424 vertically.
		int left = x + adjustPixels(SPINNER_LEFT);
		int right = left + adjustPixels(SPINNER_WIDTH);
		int top = y + adjustPixels(SPINNER_TOP);
		int bot = top + adjustPixels(SPINNER_HEIGHT);
		mWheelView.layout(left, top, right, bot);

		// Each further reel starts one gap to the right of the previous one, so at 240 dpi the
		// second spans x+203 to x+275 and the third x+282 to x+354, all sharing the same top and
		// bottom.
		left = right + adjustPixels(SPINNER_GAP);
		right = left + adjustPixels(SPINNER_WIDTH);
		mWheelView2.layout(left, top, right, bot);

		left = right + adjustPixels(SPINNER_GAP);
		right = left + adjustPixels(SPINNER_WIDTH);
		mWheelView3.layout(left, top, right, bot);

		left = x + adjustPixels(SPIN_LEFT);
		top = y + adjustPixels(SPIN_TOP);
		right = left + adjustPixels(SPIN_WIDTH);
		bot = top + adjustPixels(SPIN_HEIGHT);
		mButton.layout(left, top, right, bot);

		left = x + adjustPixels(STATUS_LEFT);
		top = y + adjustPixels(STATUS_TOP);
		right = left + adjustPixels(STATUS_WIDTH);
		bot = top + adjustPixels(STATUS_HEIGHT);
		mStatus.layout(left, top, right, bot);

	}

	@Override
	protected void onDraw(Canvas canvas) {

		// The cached size is what paintCanvas centres the bitmap against.
		if (mWidth != getWidth() || mHeight != getHeight()) {
			mWidth = getWidth();
			mHeight = getHeight();
		}

		paintCanvas(canvas);
	}

	private void paintCanvas(Canvas canvas) {

		// The integer division happens before the float conversion, so an odd leftover drops half
		// a pixel: (481 - 360) / 2 gives 60.
		float left = (mWidth - mBitmap.getWidth()) / 2;
		float top = (mHeight - mBitmap.getHeight()) / 2;
		canvas.drawBitmap(mBitmap, left, top, null);

	}

	public WheelView getWheel() {
		return mWheelView;
	}

	public WheelView getWheel2() {
		return mWheelView2;
	}

	public WheelView getWheel3() {
		return mWheelView3;
	}

	public Button getSpin() {
		return mButton;
	}

	public TextView getStatus() {
		return mStatus;
	}

	private int adjustPixels(int x) {
		// Scales against DENSITY_HIGH (240) with truncating integer math: at 320 dpi 72 becomes
		// 320*72/240 = 96, at 160 dpi it becomes 48; only exactly DENSITY_LOW returns x unchanged.
		if (_dpi != DisplayMetrics.DENSITY_LOW) {
			return (_dpi * x / DisplayMetrics.DENSITY_HIGH);
		}
		return x;
	}
}
