/*
 * Binds URLs to ImageViews. On a cache hit loadImage shows the bitmap at once; otherwise it shows
 * the placeholder and starts a BitmapWorkerTask on the thread pool, recorded in the per-view map
 * shared by all workers. The task waits while work is paused, calls the subclass's processBitmap
 * and caches the result. Back on the UI thread it fades the bitmap in, unless the view has since
 * been given another URL (which cancels the task) or early exit is on. addImageCache must run
 * before loadImage, since the cache field is used without a null check.
 */
package com.seldevan.mybbg.util.bitmap;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.AsyncTask;
import android.support.v4.app.FragmentManager;
import android.widget.ImageView;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Loads bitmaps into ImageViews off the UI thread, through a memory cache. Subclasses say how a
 * URL becomes a bitmap. Each view keeps only its latest load: a new URL cancels the older load, whose
 * result then never lands. Views are not tagged here, since callers tag them themselves.
 */
public abstract class ImageWorker {
	private static final int FADE_IN_TIME = 200;

	/** The pending load of each view; touched on the UI thread only. */
	private static final Map<ImageView, BitmapWorkerTask> sTasks = new WeakHashMap<ImageView, BitmapWorkerTask>();

	private ImageCache mImageCache;
	private int mLoadingImage;
	private boolean mFadeInBitmap = true;
	/**
	 * Volatile because background threads read it in doInBackground while the UI thread sets it.
	 */
	private volatile boolean mExitTasksEarly = false;
	private boolean mPauseWork = false;
	private final Object mPauseWorkLock = new Object();
	protected Resources mResources;

	protected ImageWorker(Context context) {
		mResources = context.getResources();
	}

	/**
	 * Shows the cached bitmap at once, or the loading image while the bitmap is fetched.
	 */
	public void loadImage(String url, ImageView imageView) {
		BitmapWorkerTask pending = sTasks.get(imageView);
		// When the same URL is already loading for this view, that load is left running instead of
		// being restarted.
		if (pending != null && pending.url.equals(url)) {
			return;
		}
		cancelWork(imageView);
		// A null URL skips the cache and only resets the view to the placeholder.
		Bitmap bitmap = url == null ? null : mImageCache.get(url);
		if (bitmap != null) {
			imageView.setImageDrawable(new BitmapDrawable(mResources, bitmap));
			return;
		}
		if (mLoadingImage != 0) {
			imageView.setImageResource(mLoadingImage);
		} else {
			imageView.setImageDrawable(null);
		}
		if (url != null) {
			BitmapWorkerTask task = new BitmapWorkerTask(url, imageView);
			sTasks.put(imageView, task);
			// The thread pool lets several views load at once, rather than one after another on
			// AsyncTask's default serial executor.
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
	}

	public void setLoadingImage(int resId) {
		mLoadingImage = resId;
	}

	public void addImageCache(FragmentManager fragmentManager, ImageCache.ImageCacheParams cacheParams) {
		mImageCache = new ImageCache(cacheParams);
	}

	public void setImageFadeIn(boolean fadeIn) {
		mFadeInBitmap = fadeIn;
	}

	/**
	 * While true, loads that have not started are skipped and finished ones are not shown.
	 */
	public void setExitTasksEarly(boolean exitTasksEarly) {
		mExitTasksEarly = exitTasksEarly;
		// Also unpauses, so tasks waiting in doInBackground wake and skip their fetch.
		setPauseWork(false);
	}

	/**
	 * While true, background loads wait before fetching.
	 */
	public void setPauseWork(boolean pauseWork) {
		synchronized (mPauseWorkLock) {
			mPauseWork = pauseWork;
			if (!mPauseWork) {
				mPauseWorkLock.notifyAll();
			}
		}
	}

	/**
	 * The cache lives in memory only, so there is nothing to write out.
	 */
	public void flushCache() {
	}

	public void closeCache() {
		mImageCache.clear();
	}

	public static void cancelWork(ImageView imageView) {
		BitmapWorkerTask task = sTasks.remove(imageView);
		if (task != null) {
			// A cancelled task's result never reaches onPostExecute, so it cannot overwrite the
			// view's newer image.
			task.cancel(true);
		}
	}

	protected abstract Bitmap processBitmap(String url);

	private class BitmapWorkerTask extends AsyncTask<Void, Void, Bitmap> {
		private final String url;
		private final ImageView imageView;

		BitmapWorkerTask(String url, ImageView imageView) {
			this.url = url;
			this.imageView = imageView;
		}

		@Override
		protected Bitmap doInBackground(Void... params) {
			synchronized (mPauseWorkLock) {
				while (mPauseWork && !isCancelled()) {
					try {
						// cancel(true) interrupts this wait; the loop then sees isCancelled and
						// leaves.
						mPauseWorkLock.wait();
					} catch (InterruptedException e) {
					}
				}
			}
			Bitmap bitmap = null;
			if (!isCancelled() && !mExitTasksEarly) {
				bitmap = processBitmap(url);
			}
			if (bitmap != null) {
				// Cached even if the view has moved on, so a later loadImage of this URL is a hit.
				mImageCache.put(url, bitmap);
			}
			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			// Only the view's current task gets here, since a replaced one was cancelled and
			// removed by cancelWork.
			sTasks.remove(imageView);
			if (bitmap != null && !mExitTasksEarly) {
				setImageBitmap(imageView, bitmap);
			}
		}
	}

	private void setImageBitmap(ImageView imageView, Bitmap bitmap) {
		Drawable drawable = new BitmapDrawable(mResources, bitmap);
		if (mFadeInBitmap) {
			TransitionDrawable td = new TransitionDrawable(new Drawable[] {
					new ColorDrawable(Color.TRANSPARENT), drawable });
			imageView.setImageDrawable(td);
			td.startTransition(FADE_IN_TIME);
		} else {
			imageView.setImageDrawable(drawable);
		}
	}
}
