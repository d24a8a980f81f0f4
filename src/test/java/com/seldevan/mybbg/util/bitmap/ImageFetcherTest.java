/*
 * Tests ImageFetcher's resizing and its handling of a reused ImageView by queueing every AsyncTask
 * instead of running it. finish runs a chosen queued load on the test thread, then idles the main
 * looper so its result reaches the view. Each test therefore decides exactly when, and in what
 * order, results land. Load indexes follow the order of the loadImage calls.
 */
package com.seldevan.mybbg.util.bitmap;

import static com.seldevan.mybbg.task.ImageDownloaderTest.img;
import static com.seldevan.mybbg.task.ImageDownloaderTest.served;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Looper;
import android.widget.ImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class ImageFetcherTest {
	private final List<Runnable> loads = new ArrayList<Runnable>();
	private final Context context = RuntimeEnvironment.getApplication();
	private final ImageView view = new ImageView(context);

	@Before
	public void holdLoads() {
		// The executor runs nothing; it only appends each submitted task to loads.
		ShadowPausedAsyncTask.overrideExecutor(loads::add);
	}

	private void finish(int load) {
		loads.get(load).run();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private ImageFetcher fetcher(ImageFetcher f) {
		f.addImageCache(null, new ImageCache.ImageCacheParams(context, "images"));
		return f;
	}

	static Bitmap shown(ImageView v) {
		Drawable d = v.getDrawable();
		// A TransitionDrawable moves from layer 0 to layer 1, so layer 1 holds the bitmap being
		// shown.
		if (d instanceof TransitionDrawable)
			d = ((TransitionDrawable) d).getDrawable(1);
		return ((BitmapDrawable) d).getBitmap();
	}

	@Test
	public void decodesToTheRequestedSize() {
		// the stand-in's pictures are 120x90
		fetcher(new ImageFetcher(context, 30, 30)).loadImage(img("thumb"), view);
		finish(0);
		// 120x90 halved gives 60x45, which is still no smaller than 30 on either side.
		assertEquals(60, shown(view).getWidth());
		assertEquals(45, shown(view).getHeight());

		ImageView big = new ImageView(context);
		fetcher(new ImageFetcher(context, 100)).loadImage(img("thumb"), big);
		finish(1);
		// With a size of 100, the 90-pixel height is already below it, so the picture keeps its
		// full 120x90.
		assertEquals(120, shown(big).getWidth());
		assertEquals(90, shown(big).getHeight());
	}

	@Test
	public void aRecycledViewKeepsOnlyItsLatestUrl() throws IOException {
		ImageFetcher fetcher = fetcher(new ImageFetcher(context, 296, 189));
		fetcher.loadImage(img("old-row"), view);
		fetcher.loadImage(img("new-row"), view);
		// The newer load runs first and the older one second. The view still shows new-row
		// afterwards, so the stale result never overwrites it.
		finish(1);
		assertTrue(served(img("new-row")).sameAs(shown(view)));
		finish(0);
		assertTrue(served(img("new-row")).sameAs(shown(view)));

		// a load cancelled when its view goes away never lands
		fetcher.loadImage(img("row3"), view);
		// cancelWork comes before load 2 runs, and the view ends with no drawable at all.
		ImageWorker.cancelWork(view);
		finish(2);
		assertNull(view.getDrawable());
	}
}
