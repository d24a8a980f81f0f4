/*
 * Gives fragments an image fetcher with a disk and memory cache, and tracks network connectivity
 * while the fragment is resumed. onCreate builds the fetcher from the subclass's width, height and
 * placeholder, and records the current network state. It also fetches the shared connectivity
 * monitor that onResume and onPause rely on. onResume lets image tasks run again and registers
 * this fragment as the monitor's listener. onPause makes pending tasks exit early, flushes the
 * cache and unregisters, and onDestroy closes the cache. The onConnected and onDisconnected
 * callbacks keep the flag that isConnected returns.
 */
package com.seldevan.mybbg.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.seldevan.mybbg.util.ConnectivityListener;
import com.seldevan.mybbg.util.ConnectivityMonitor;
import com.seldevan.mybbg.util.Utils;
import com.seldevan.mybbg.util.bitmap.ImageCache;
import com.seldevan.mybbg.util.bitmap.ImageFetcher;

/** base class for fragments that display image data loaded asynchronously
 * through an ImageFetcher (with fade-in and a placeholder image) and that
 * track network connectivity while resumed
 */
public abstract class ImageFragment extends Fragment implements ConnectivityListener {

    private static final String IMAGE_CACHE_DIR = "images";
    private ImageFetcher mImageFetcher;
    /**
     * Overwritten in onCreate with a snapshot of the network state, then kept current only by the
     * listener callbacks while the fragment is resumed.
     */
    private boolean mConnected = false;
    private ConnectivityMonitor mConnectivityMonitor;

    protected abstract int getImageWidth();
    protected abstract int getImageHeight();
    protected abstract int getPlaceHolder();
    /**
     * Called from onCreate, so the subclass's size and placeholder getters run during
     * super.onCreate and must not depend on state the subclass sets up after it.
     */
    private void initImageFetcher() {
    	Context act = getActivity();
        int w = getImageWidth();
        int h = getImageHeight();

        ImageCache.ImageCacheParams imageCacheParams = new ImageCache.ImageCacheParams(act, IMAGE_CACHE_DIR);
        // Memory cache fraction is set to 0.25 before the cache is attached to the fetcher.
        imageCacheParams.setMemCacheSizePercent(0.25f);

        mImageFetcher = new ImageFetcher(act, w, h);
        mImageFetcher.addImageCache(getActivity().getSupportFragmentManager(), imageCacheParams);
        mImageFetcher.setImageFadeIn(true);
        mImageFetcher.setLoadingImage(this.getPlaceHolder());
    }

    protected boolean isConnected() {
    	return mConnected;
    }
    protected ImageFetcher getImageFetcher() {
    	return mImageFetcher;
    }

    public void onDestroy(){
        super.onDestroy();
        if (mImageFetcher != null) {
            mImageFetcher.closeCache();
        }
    }

    public void onPause(){
        super.onPause();
        if (mImageFetcher != null) {
            mImageFetcher.setPauseWork(false);
            // Pause is cleared first so work that is waiting is released and can see the
            // exit-early flag instead of staying blocked.
            mImageFetcher.setExitTasksEarly(true);
            mImageFetcher.flushCache();
        }
        // Assumes onCreate already ran, since that is the only place the monitor is assigned.
        mConnectivityMonitor.stopMonitor();
        mConnectivityMonitor.removeConnectivityListener();
     }

    public void onResume(){
        super.onResume();
        if (mImageFetcher != null) {
            mImageFetcher.setExitTasksEarly(false);
        }
        
        mConnectivityMonitor.setConnectivityListener(this);
	    mConnectivityMonitor.startMonitor();
    }

    public void onCreate(Bundle onSavedInstanceState){
        super.onCreate(onSavedInstanceState);

        initImageFetcher();
        // Seeds the flag before monitoring begins in onResume.
        mConnected = Utils.isNetworking(this.getActivity());
        mConnectivityMonitor = ConnectivityMonitor.getInstance(this.getActivity());
    }
    
    @Override
    public void onConnected() {
    	mConnected = true;
    }
    
    @Override
    public void onDisconnected() {
    	mConnected = false;
    }


}
