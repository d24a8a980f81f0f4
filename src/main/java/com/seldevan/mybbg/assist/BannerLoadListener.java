/*
 * Callback that receives the loaded banners as a single list.
 */
package com.seldevan.mybbg.assist;

import com.seldevan.mybbg.model.Banner;

import java.util.ArrayList;

/**
 * Banner Load Listener
 * 
 **/
public interface BannerLoadListener {
	public void onBannerLoaded(ArrayList<Banner> banners);
}
