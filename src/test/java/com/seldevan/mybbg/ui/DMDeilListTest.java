/*
 * Tests paging in DMDeilList's GalleryViewPager, whose pages are TouchImageViews. A pinch that
 * zooms in makes pagerCanScroll false, so a leftward drag stays on page 0. Pinching back out
 * allows paging, and the same drag then reaches page 1. A flyer with no images must accept a drag
 * without building any page. Touches are MotionEvents built here and dispatched straight to the
 * views, 10 ms apart.
 */
package com.seldevan.mybbg.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.seldevan.mybbg.Backend;
import com.seldevan.mybbg.R;
import com.seldevan.mybbg.async.DMService;
import com.seldevan.mybbg.gallery.GalleryViewPager;
import com.seldevan.mybbg.model.NewDetails;
import com.seldevan.mybbg.ui.widget.TouchImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DMDeilListTest {
	/**
	 * Moves one finger along y 200 through the given x positions: the first is DOWN, the last UP
	 * and the rest MOVE. The drag 280, 260, 200, 120, 40 travels 240 pixels leftward, toward the
	 * next page.
	 */
	private static void drag(GalleryViewPager pager, float... xs) {
		long t = SystemClock.uptimeMillis();
		for (int i = 0; i < xs.length; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xs.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			MotionEvent e = MotionEvent.obtain(t, t + i * 10, action, xs[i], 200, 0);
			pager.dispatchTouchEvent(e);
			// Events from obtain come from a pool, so each is returned after dispatch.
			e.recycle();
		}
	}

	/** Two fingers moving apart vertically on the image, from y0/y1 to y0 - d/y1 + d in steps. */
	private static void pinch(android.view.View v, float y0, float y1, float d) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(event(t, 0, MotionEvent.ACTION_DOWN, y0));
		// The second finger goes down as pointer index 1, encoded in the action bits above
		// ACTION_POINTER_INDEX_SHIFT.
		v.dispatchTouchEvent(event(t, 10, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), y0, y1));
		for (int i = 1; i <= 5; i++)
			v.dispatchTouchEvent(event(t, 10 + i * 10, MotionEvent.ACTION_MOVE, y0 - d * i / 5, y1 + d * i / 5));
		v.dispatchTouchEvent(event(t, 70, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), y0 - d, y1 + d));
		v.dispatchTouchEvent(event(t, 80, MotionEvent.ACTION_UP, y0 - d));
	}

	/**
	 * Builds one event with a finger per y value. All fingers sit at x 160, with pointer IDs
	 * numbered from 0.
	 */
	private static MotionEvent event(long t, long dt, int action, float... ys) {
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[ys.length];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[ys.length];
		for (int i = 0; i < ys.length; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = 160;
			coords[i].y = ys[i];
			coords[i].pressure = 1;
			coords[i].size = 1;
		}
		return MotionEvent.obtain(t, t + dt, action, ys.length, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	@Test
	public void aSwipeTurnsThePageOnlyWhileTheImageIsNotZoomed() {
		NewDetails flyer = new DMService().getDMInProgress(43).get(0);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DMDeilList.class).putExtra("details", flyer);
		DMDeilList screen = Robolectric.buildActivity(DMDeilList.class, intent).setup().get();
		GalleryViewPager pager = (GalleryViewPager) screen.findViewById(R.id.viewpager);
		// The first page's image is built asynchronously, so the test waits until pager.mCurrent
		// exposes it.
		Backend.waitFor(() -> pager.mCurrent != null && pager.mCurrent.getImageView() != null);
		TouchImageView image = (TouchImageView) pager.mCurrent.getImageView();
		// Spreads the fingers from 200 to 300 pixels apart, which zooms the image in.
		pinch(image, 80, 280, 50);
		assertFalse(image.pagerCanScroll());
		drag(pager, 280, 260, 200, 120, 40);
		assertEquals(0, pager.getCurrentItem());
		// A negative d brings the fingers together, from 10 and 356 to 100 and 266. The gap
		// shrinks from 346 to 166, zooming out until the image no longer blocks paging.
		pinch(image, 10, 356, -90);
		assertTrue(image.pagerCanScroll());
		drag(pager, 280, 260, 200, 120, 40);
		assertEquals(1, pager.getCurrentItem());
	}

	@Test
	public void aFlyerWithoutPagesTakesADrag() {
		NewDetails flyer = new DMService().getDMInProgress(43).get(0);
		// Clearing the images leaves the pager with nothing to show. The drag must not throw, and
		// no child view is created.
		flyer.getDMImages().clear();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DMDeilList.class).putExtra("details", flyer);
		DMDeilList screen = Robolectric.buildActivity(DMDeilList.class, intent).setup().get();
		GalleryViewPager pager = (GalleryViewPager) screen.findViewById(R.id.viewpager);
		drag(pager, 280, 200, 40);
		assertEquals(0, pager.getChildCount());
	}
}
