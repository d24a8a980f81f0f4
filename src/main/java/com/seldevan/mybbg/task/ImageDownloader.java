/*
 * download shows a cached bitmap at once, or clears the view and starts a DownloadTask. The task
 * fetches and caches in the background and sets the bitmap only if the view's tag still matches.
 */
package com.seldevan.mybbg.task;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.support.v4.util.LruCache;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.seldevan.mybbg.util.bitmap.ImageFetcher;

/**
 * Loads pictures into list rows off the UI thread. Each view is tagged with the URL it was last
 * given, so a load that ends after its recycled view got another URL is dropped.
 */
public class ImageDownloader {

	/**
	 * Shared by every downloader, sized to an eighth of the heap.
	 */
	private static final LruCache<String, Bitmap> sCache = new LruCache<String, Bitmap>(
			(int) (Runtime.getRuntime().maxMemory() / 8)) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			// Counts bytes to match the byte limit. A 200 by 200 ARGB_8888 bitmap has 800 row
			// bytes, so 160,000 bytes; a 64 MB heap gives an 8 MB cache, about 52 such bitmaps.
			return value.getRowBytes() * value.getHeight();
		}
	};

	public void download(String url, ImageView imageView, ProgressBar progress) {
		// Tagged first, so a task still running for this view's previous URL sees a different tag.
		imageView.setTag(url);
		Bitmap bitmap = url == null ? null : sCache.get(url);
		// Clearing on a miss stops a recycled row from showing its previous picture.
		imageView.setImageDrawable(bitmap == null ? null : new BitmapDrawable(imageView.getResources(), bitmap));
		boolean loading = url != null && bitmap == null;
		if (progress != null) {
			progress.setVisibility(loading ? View.VISIBLE : View.GONE);
		}
		if (loading) {
			// The thread pool lets several rows load at once instead of queuing on the serial
			// default executor.
			new DownloadTask(url, imageView, progress).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
	}

	private static Bitmap downloadBitmap(String url) {
		byte[] data = ImageFetcher.download(url);
		// decodeByteArray returns null for bytes it cannot decode, which then counts as a failed
		// load.
		return data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
	}

	private static class DownloadTask extends AsyncTask<Void, Void, Bitmap> {
		private final String url;
		private final ImageView imageView;
		private final ProgressBar progress;

		DownloadTask(String url, ImageView imageView, ProgressBar progress) {
			this.url = url;
			this.imageView = imageView;
			this.progress = progress;
		}

		@Override
		protected Bitmap doInBackground(Void... params) {
			Bitmap bitmap = downloadBitmap(url);
			if (bitmap != null) {
				// Only successes are cached, so a failed URL is fetched again on its next
				// download; LruCache.put is synchronized, so this worker thread may call it.
				sCache.put(url, bitmap);
			}
			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			// The view was given another URL meanwhile: that newer load owns the view and its
			// progress bar.
			if (!url.equals(imageView.getTag())) {
				return;
			}
			if (bitmap != null) {
				imageView.setImageBitmap(bitmap);
			}
			if (progress != null) {
				progress.setVisibility(View.GONE);
			}
		}
	}
}
