/*
 * Gives detail screens one shared image loader. onCreate builds an ImageFetcher with a disk and
 * memory cache, download hands URLs to it, and onDestroy closes the cache.
 */
package com.seldevan.mybbg.ui;

import android.os.Bundle;
import android.widget.ImageView;

import com.seldevan.mybbg.ui.widget.BackActivity;
import com.seldevan.mybbg.util.Utils;
import com.seldevan.mybbg.util.bitmap.ImageCache;
import com.seldevan.mybbg.util.bitmap.ImageFetcher;

/**
 * Base of the detail screens: BackActivity's layout, title and back button, plus an ImageFetcher
 * sized by getImageWidth and getImageHeight for the screen's image.
 */
public abstract class DetailsActivity extends BackActivity {

	private static final String IMAGE_CACHE_DIR = "images";
	private ImageFetcher mImageFetcher;

	/**
	 * Both size hooks are called from onCreate, so they must not depend on state that a subclass
	 * sets after calling super.onCreate.
	 */
	protected abstract int getImageWidth();

	protected abstract int getImageHeight();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams(this, IMAGE_CACHE_DIR);
		cacheParams.setMemCacheSizePercent(0.25f);
		mImageFetcher = new ImageFetcher(this, getImageWidth(), getImageHeight());
		mImageFetcher.addImageCache(getSupportFragmentManager(), cacheParams);
	}

	protected boolean isNetworking() {
		return Utils.isNetworking(this);
	}

	/**
	 * Valid only after onCreate has built the fetcher; before that, mImageFetcher is null.
	 */
	protected void download(String url, ImageView iv) {
		mImageFetcher.loadImage(url, iv);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mImageFetcher.closeCache();
	}
}
