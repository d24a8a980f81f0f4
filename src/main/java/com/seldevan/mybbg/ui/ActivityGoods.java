/*
 * Shows the images of one promotional product in a swiping ViewPager with a page indicator.
 * onCreate builds an ImageFetcher with an image cache and wires it into ActivityGoodsImageAdapter.
 * It then reads the product from the launching intent, sets the title and starts
 * ActivityGoodsImageAsyncTask with the adapter, product id and progress bar. The lifecycle methods
 * pause, flush and finally close the fetcher's cache.
 */
package com.seldevan.mybbg.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.seldevan.mybbg.R;
import com.seldevan.mybbg.adapter.ActivityGoodsImageAdapter;
import com.seldevan.mybbg.model.Mrefs;
import com.seldevan.mybbg.task.ActivityGoodsImageAsyncTask;
import com.seldevan.mybbg.ui.widget.CirclePageIndicator;
import com.seldevan.mybbg.ui.widget.MAImageButton;
import com.seldevan.mybbg.util.bitmap.ImageCache;
import com.seldevan.mybbg.util.bitmap.ImageFetcher;

public final class ActivityGoods extends FragmentActivity {
    /**
     * Name of the cache folder handed to ImageCacheParams.
     */
    private static final String IMAGE_CACHE_DIR = "images";
	ImageFetcher mImageFetcher;
	ViewPager mAdPager;	
	ActivityGoodsImageAdapter adapter;
	CirclePageIndicator _adIndicator;
	ProgressBar _progress;
     
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activitygoods);
        
        DisplayMetrics DM = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(DM);
        // The target size is half the longer screen side; for example, a 1280 by 720 pixel screen
        // gives 640.
        int mImageThumbSize = DM.heightPixels > DM.widthPixels ? DM.heightPixels : DM.widthPixels;
        mImageThumbSize = mImageThumbSize/2;
        ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams(this, IMAGE_CACHE_DIR);

        // Set memory cache to 25% of this app's available memory
        cacheParams.setMemCacheSizePercent(0.25f);
        mImageFetcher = new ImageFetcher(this, mImageThumbSize);
    	mImageFetcher.addImageCache(getSupportFragmentManager(), cacheParams);
        mImageFetcher.setImageFadeIn(false);
        mImageFetcher.setLoadingImage(R.drawable.banner_placeholder);
        
    	mAdPager = (ViewPager)findViewById(R.id.pager);
    	adapter = new ActivityGoodsImageAdapter(this, mImageFetcher);    	
    	mAdPager.setAdapter(adapter);
    	// Keeps two pages on each side of the current one in memory.
    	mAdPager.setOffscreenPageLimit(2);
    	mAdPager.setPageMargin(10);
    	mAdPager.setClipChildren(false);	
    	_adIndicator = (CirclePageIndicator)findViewById(R.id.image_count);   
    	_adIndicator.setViewPager(mAdPager);
    	
    	
    	Intent i = this.getIntent();
    	// The fully qualified name separates the model class from this activity, which has the
    	// same simple name. The launching intent must carry this object under "product"; without
    	// it prod is null and the getTitle call below throws.
    	com.seldevan.mybbg.model.ActivityGoods prod = (com.seldevan.mybbg.model.ActivityGoods)i.getSerializableExtra("product");
    	 
    	TextView title = (TextView) this.findViewById(R.id.title);
    	title.setText(prod.getTitle());
    	MAImageButton exit = (MAImageButton)this.findViewById(R.id.title_btn4);
    	exit.setVisibility(View.VISIBLE);
    	exit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ActivityGoods.this.finish();
			}
		});
        
    	_progress = (ProgressBar)findViewById(R.id.main_progress);
    	ActivityGoodsImageAsyncTask task = new ActivityGoodsImageAsyncTask(adapter,Mrefs.MREF,prod.getId(),_progress);
        task.execute();
    }

	@Override
	public void onResume() {
		super.onResume();
		// Lets the fetcher's queued work run again after onPause told it to stop early.
		mImageFetcher.setExitTasksEarly(false);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Makes pending image work stop early while the screen is hidden, then writes cached
		// entries out.
		mImageFetcher.setExitTasksEarly(true);
		mImageFetcher.flushCache();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the cache for good, since the fetcher is not used after this.
		mImageFetcher.closeCache();
	}    
}
