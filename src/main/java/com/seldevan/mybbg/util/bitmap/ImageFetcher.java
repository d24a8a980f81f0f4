/*
 * Turns a URL into a bitmap for ImageWorker. The whole response body is read into memory, its
 * dimensions are read without decoding any pixels, and a second decode then samples it down by a
 * power of two chosen from the size given at construction. Any download failure yields null, which
 * ImageWorker treats as nothing to show or cache.
 */
package com.seldevan.mybbg.util.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches pictures over HTTP and decodes them down to about the requested size.
 */
public class ImageFetcher extends ImageWorker {
	private static final String TAG = ImageFetcher.class.getSimpleName();
	private int mImageWidth;
	private int mImageHeight;

	public ImageFetcher(Context context, int imageWidth, int imageHeight) {
		super(context);
		mImageWidth = imageWidth;
		mImageHeight = imageHeight;
	}

	public ImageFetcher(Context context, int imageSize) {
		this(context, imageSize, imageSize);
	}

	@Override
	protected Bitmap processBitmap(String url) {
		byte[] data = download(url);
		if (data == null) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass only fills outWidth and outHeight and allocates no pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(data, 0, data.length, options);
		options.inSampleSize = calculateInSampleSize(options, mImageWidth, mImageHeight);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeByteArray(data, 0, data.length, options);
	}

	/**
	 * The largest power of two that keeps both sides at or above the requested ones, so a 400x300
	 * picture asked for at 100x100 is decoded at 200x150.
	 */
	private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		int inSampleSize = 1;
		int halfWidth = options.outWidth / 2;
		int halfHeight = options.outHeight / 2;
		// Halving first keeps the result at or above the request. For a 1000x1000 picture asked at
		// 295x90, 500 passes at 1 and 250 fails at 2, so 2 is used.
		while (halfWidth / inSampleSize >= reqWidth && halfHeight / inSampleSize >= reqHeight) {
			inSampleSize *= 2;
		}
		return inSampleSize;
	}

	/** The picture's bytes, or null when it can't be had. */
	public static byte[] download(String url) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			// Both waits are capped at 20 seconds, so a stalled server ends in an IOException and
			// a null result.
			conn.setConnectTimeout(20000);
			conn.setReadTimeout(20000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				Log.w(TAG, "HTTP " + conn.getResponseCode() + " for " + url);
				return null;
			}
			InputStream in = conn.getInputStream();
			try {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
				}
				return out.toByteArray();
			} finally {
				in.close();
			}
		} catch (IOException e) {
			// A malformed URL is an IOException too, so it also ends here with null.
			Log.w(TAG, "Error while retrieving bitmap from " + url, e);
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
