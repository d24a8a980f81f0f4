/*
 * Keeps decoded bitmaps in memory by URL for ImageWorker, evicting the least recently used once
 * their total size passes the limit in ImageCacheParams. The params are read only once, when the
 * cache is built, so changing them afterwards has no effect on it.
 */
package com.seldevan.mybbg.util.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/**
 * The memory cache of an {@link ImageWorker}, keyed by URL.
 */
public class ImageCache {
	private final LruCache<String, Bitmap> mMemoryCache;

	ImageCache(ImageCacheParams params) {
		mMemoryCache = new LruCache<String, Bitmap>(params.memCacheSize) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				// Weighs each entry in bytes, so the limit is a byte count: 800 row bytes times
				// 150 rows counts 120000.
				return value.getRowBytes() * value.getHeight();
			}
		};
	}

	Bitmap get(String url) {
		return mMemoryCache.get(url);
	}

	void put(String url, Bitmap bitmap) {
		mMemoryCache.put(url, bitmap);
	}

	void clear() {
		mMemoryCache.evictAll();
	}

	public static class ImageCacheParams {
		/** In bytes; 5 MB unless setMemCacheSizePercent says otherwise. */
		int memCacheSize = 5 * 1024 * 1024;

		/**
		 * The cache lives in memory only, so the directory name is not used.
		 */
		public ImageCacheParams(Context context, String uniqueName) {
		}

		/**
		 * Sizes the cache to this share of the heap, e.g. 0.25f for a quarter.
		 */
		public void setMemCacheSizePercent(float percent) {
			memCacheSize = Math.round(percent * Runtime.getRuntime().maxMemory());
		}
	}
}
