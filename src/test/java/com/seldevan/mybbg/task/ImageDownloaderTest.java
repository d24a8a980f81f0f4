/*
 * Tests how ImageDownloader puts a picture into an ImageView alongside a ProgressBar. Each load's
 * background work is held back, so the test decides when loads finish and in which order. Pictures
 * come from Backend's img path, and served fetches a reference copy for pixel comparison. The
 * tests cover the progress bar, a cache shared across downloader instances, a reused view that
 * must show only its latest URL, and missing pictures or null URLs.
 */
package com.seldevan.mybbg.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class ImageDownloaderTest {
	/** The loads' background work, run by the test in the order it chooses. */
	private final List<Runnable> loads = new ArrayList<Runnable>();
	private final Context context = RuntimeEnvironment.getApplication();
	private final ImageView view = new ImageView(context);
	private final ProgressBar progress = new ProgressBar(context);

	@Before
	public void holdLoads() {
		// From here on, every AsyncTask's work is appended to loads instead of running, so index i
		// is the i-th load submitted.
		ShadowPausedAsyncTask.overrideExecutor(loads::add);
	}

	public static String img(String name) {
		// Builds an image URL from the mybbg.backend property by replacing its BBGWebService/
		// part. For a property ending in ".../BBGWebService/" and the name row1, the result is
		// ".../img/row1.png".
		return System.getProperty("mybbg.backend").replace("BBGWebService/", "img/" + name + ".png");
	}

	/**
	 * Also used by PromotionListAdapterTest. BitmapFactory returns null when the body cannot be
	 * decoded as an image.
	 */
	public static Bitmap served(String url) throws IOException {
		try (InputStream in = new URL(url).openStream()) {
			return BitmapFactory.decodeStream(in);
		}
	}

	private void finish(int load) {
		// Runs the held background work on the test thread, then idles the main looper so the
		// result is delivered to the view and progress bar.
		loads.get(load).run();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private Bitmap shown() {
		return ((BitmapDrawable) view.getDrawable()).getBitmap();
	}

	@Test
	public void showsTheProgressWhileLoadingThenHidesIt() throws IOException {
		new ImageDownloader().download(img("row1"), view, progress);
		assertEquals(View.VISIBLE, progress.getVisibility());
		assertNull(view.getDrawable());
		finish(0);
		assertEquals(View.GONE, progress.getVisibility());
		assertTrue(served(img("row1")).sameAs(shown()));

		// another list's row with the same picture gets it from the cache, with no load
		ImageView other = new ImageView(context);
		ProgressBar otherProgress = new ProgressBar(context);
		new ImageDownloader().download(img("row1"), other, otherProgress);
		// Only one load is still held, so the second request was answered from a cache shared by
		// both ImageDownloader instances.
		assertEquals(1, loads.size());
		assertEquals(View.GONE, otherProgress.getVisibility());
		assertTrue(served(img("row1")).sameAs(((BitmapDrawable) other.getDrawable()).getBitmap()));
	}

	@Test
	public void aRecycledViewKeepsOnlyItsLatestUrl() throws IOException {
		ImageDownloader downloader = new ImageDownloader();
		downloader.download(img("old-row"), view, progress);
		downloader.download(img("new-row"), view, progress);
		// Guards the test: if the two pictures were identical, the checks below could not tell
		// which load won.
		assertFalse(served(img("old-row")).sameAs(served(img("new-row"))));
		finish(1);
		assertTrue(served(img("new-row")).sameAs(shown()));
		// the older load ends last and is dropped
		finish(0);
		assertTrue(served(img("new-row")).sameAs(shown()));
	}

	@Test
	public void aMissingPictureOrUrlLeavesTheViewEmpty() {
		ImageDownloader downloader = new ImageDownloader();
		// Points at a path with no picture, so the load yields no bitmap.
		downloader.download(img("row2").replace("img/row2.png", "none.png"), view, progress);
		finish(0);
		assertEquals(View.GONE, progress.getVisibility());
		assertNull(view.getDrawable());

		// a row without a picture after one with a picture
		downloader.download(img("row2"), view, progress);
		finish(1);
		downloader.download(null, view, progress);
		// The null URL adds no load, yet it hides the progress bar and clears the picture left by
		// the previous load.
		assertEquals(2, loads.size());
		assertEquals(View.GONE, progress.getVisibility());
		assertNull(view.getDrawable());
	}
}
