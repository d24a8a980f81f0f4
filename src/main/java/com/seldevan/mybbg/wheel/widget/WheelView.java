/*
 * Draws a vertical wheel of adapter items around the current one and turns pixel movement into
 * item changes. Finger drags and the animation runnable both feed doScroll, which moves
 * scrollingOffset and folds each whole item height of it into currentItem. Item changes go through
 * changeItem, the only place listeners are told of one. A gesture or a scroll() call raises
 * isScrolling and fires onScrollingStarted once; the animation, posted every 10 ms, fires
 * onScrollingFinished when its Scroller is done.
 */
package com.seldevan.mybbg.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.seldevan.mybbg.wheel.adapter.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel that draws the views of its adapter's items, the current item in the middle.
 * It moves by finger while enabled and by scroll() always, and comes to rest on a whole item.
 */
public class WheelView extends View {
	private static final int FRAME_DELAY = 10;
	private static final int JUSTIFY_TIME = 200;

	private WheelViewAdapter viewAdapter;
	private int currentItem;
	private boolean isCyclic;
	// Pixels by which the items are drawn below the current item's place; negative is above.
	private int scrollingOffset;
	private int itemHeight;
	private boolean isScrolling;
	private Scroller scroller;
	private int lastScrollY;
	private float lastTouchY;
	private View itemView;
	private final Handler handler = new Handler();

	private List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

	private final Runnable animation = new Runnable() {
		public void run() {
			if (scroller.computeScrollOffset()) {
				// The Scroller runs from 0 toward its distance, so each frame moves the items by
				// the negative of its step.
				doScroll(lastScrollY - scroller.getCurrY());
				lastScrollY = scroller.getCurrY();
			}
			if (scroller.isFinished()) {
				isScrolling = false;
				for (OnWheelScrollListener listener : scrollingListeners) {
					listener.onScrollingFinished(WheelView.this);
				}
			} else {
				handler.postDelayed(this, FRAME_DELAY);
			}
		}
	};

	public WheelView(Context context) {
		super(context);
		scroller = new Scroller(context);
	}

	public void setViewAdapter(WheelViewAdapter viewAdapter) {
		this.viewAdapter = viewAdapter;
		itemHeight = 0;
		invalidate();
	}

	public void setCyclic(boolean isCyclic) {
		this.isCyclic = isCyclic;
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		scrollingOffset = 0;
		changeItem(index);
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	/**
	 * Spins the wheel by itemsToScroll items (negative moves back) in time ms. It stops on
	 * current + itemsToScroll, taken mod the item count when cyclic.
	 */
	public void scroll(int itemsToScroll, int time) {
		// Stopping any running animation first keeps two runnables from moving the wheel at once;
		// lastScrollY restarts at 0 along with the Scroller.
		handler.removeCallbacks(animation);
		scroller.forceFinished(true);
		lastScrollY = 0;
		// The current offset is added to the distance so the wheel ends at offset 0. In all,
		// doScroll receives -(itemsToScroll * h + offset), which leaves -itemsToScroll * h; that
		// folds into itemsToScroll items forward.
		scroller.startScroll(0, 0, 0, itemsToScroll * getItemHeight() + scrollingOffset, time);
		startScrolling();
		handler.postDelayed(animation, FRAME_DELAY);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || viewAdapter == null) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A touch stops the animation without clearing isScrolling, so the next up settles the
			// wheel even if no move came between.
			handler.removeCallbacks(animation);
			scroller.forceFinished(true);
			lastTouchY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			startScrolling();
			doScroll((int) (event.getY() - lastTouchY));
			lastTouchY = event.getY();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (isScrolling) {
				// Settles on the item nearest the middle.
				int half = getItemHeight() / 2;
				// With h 50, offset 30 is past 25, so the wheel goes back one item, the one then
				// sitting 20 px above the middle; offset -30 goes forward one, and anything
				// between -25 and 25 recentres.
				scroll(scrollingOffset > half ? -1 : scrollingOffset < -half ? 1 : 0, JUSTIFY_TIME);
			}
			break;
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
			return;
		}
		int h = getItemHeight();
		// Two spare items on each side fill the edges while scrolling: a 300 px view with 50 px
		// items draws indices -5 to 5 around the current one.
		int span = getHeight() / 2 / h + 2;
		for (int i = -span; i <= span; i++) {
			View item = getItemView(currentItem + i);
			if (item != null) {
				canvas.save();
				// Item i's centre lies i * h plus the offset below the middle; subtracting h / 2
				// turns that into its top edge.
				canvas.translate((getWidth() - item.getMeasuredWidth()) / 2, getHeight() / 2 + scrollingOffset + i * h - h / 2);
				item.draw(canvas);
				canvas.restore();
			}
		}
	}

	private void startScrolling() {
		if (!isScrolling) {
			isScrolling = true;
			for (OnWheelScrollListener listener : scrollingListeners) {
				listener.onScrollingStarted(this);
			}
		}
	}

	/**
	 * Moves the items down by delta pixels (up if negative); each whole item passed changes the
	 * current item.
	 */
	private void doScroll(int delta) {
		int h = getItemHeight();
		scrollingOffset += delta;
		// Integer division truncates toward zero: with h 50, offset 120 gives count 2 and offset
		// -70 gives count -1, leaving 20 and -20.
		int count = scrollingOffset / h;
		int pos = currentItem - count;
		int itemsCount = viewAdapter.getItemsCount();
		if (!isCyclic && (pos < 0 || pos >= itemsCount)) {
			// Stops at the first or last item.
			pos = pos < 0 ? 0 : itemsCount - 1;
			count = currentItem - pos;
			scrollingOffset = count * h;
		}
		scrollingOffset -= count * h;
		changeItem(pos);
		invalidate();
	}

	private void changeItem(int index) {
		int itemsCount = viewAdapter == null ? 0 : viewAdapter.getItemsCount();
		if (itemsCount == 0) {
			return;
		}
		if (isCyclic) {
			// Wraps negatives too: -1 with 5 items gives 4.
			index = (index % itemsCount + itemsCount) % itemsCount;
		} else {
			index = Math.max(0, Math.min(index, itemsCount - 1));
		}
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, old, currentItem);
			}
		}
	}

	/**
	 * Height of one item: that of the adapter's item view, at least 1 pixel.
	 */
	private int getItemHeight() {
		if (itemHeight == 0 && viewAdapter != null && viewAdapter.getItemsCount() > 0) {
			itemHeight = Math.max(1, getItemView(currentItem).getMeasuredHeight());
		}
		// The floor of 1 keeps the divisions in doScroll and onDraw away from zero, even before
		// any item exists.
		return Math.max(1, itemHeight);
	}

	/**
	 * The measured view of the item at index, or null where a non-cyclic wheel has no item. One
	 * view is reused for every item, each drawn as soon as it is made.
	 */
	private View getItemView(int index) {
		int itemsCount = viewAdapter.getItemsCount();
		if (isCyclic) {
			index = (index % itemsCount + itemsCount) % itemsCount;
		} else if (index < 0 || index >= itemsCount) {
			return null;
		}
		itemView = viewAdapter.getItem(index, itemView, null);
		ViewGroup.LayoutParams lp = itemView.getLayoutParams();
		int width = lp != null && lp.width > 0 ? lp.width : getWidth();
		// A height of 0 is measured as unspecified, so the item takes its own height.
		int height = lp != null && lp.height > 0 ? lp.height : 0;
		itemView.measure(measureSpec(width), measureSpec(height));
		itemView.layout(0, 0, itemView.getMeasuredWidth(), itemView.getMeasuredHeight());
		return itemView;
	}

	private static int measureSpec(int size) {
		return size > 0 ? MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY) : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
	}
}
