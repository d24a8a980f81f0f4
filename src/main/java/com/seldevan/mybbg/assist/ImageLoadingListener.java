package com.seldevan.mybbg.assist;

/**
 *Image loading listeners
 * 
 */

public interface ImageLoadingListener {
	/** BeforeLoading the picture. */
	void onLoadingStarted();

	/** Loading completed */
	void onLoadingComplete();

	/** LoadingFail picture */
	void onLoadingFailed();

	/** Cancel Loading the picture */
	void onLoadingCancelled();
}
