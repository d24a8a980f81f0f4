/*
 * One flyer page. newInstance builds it with the image URL in its arguments. It inflates the page,
 * starts the download into the zoomable view alongside a progress bar, and exposes that view
 * through getImageView.
 */
package com.seldevan.mybbg.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.seldevan.mybbg.R;
import com.seldevan.mybbg.task.ImageDownloader;
import com.seldevan.mybbg.ui.widget.TouchImageView;

/**
 * One page of a DM flyer: its image in a TouchImageView.
 */
public class DMDetailFragment extends Fragment {

	private static final String IMAGE_URL = "url";
	private TouchImageView mImageView;

	/**
	 * Use this rather than the constructor: the URL travels in the arguments bundle, which Android
	 * keeps when it re-creates the fragment.
	 */
	public static DMDetailFragment newInstance(String imageUrl) {
		DMDetailFragment f = new DMDetailFragment();
		Bundle args = new Bundle();
		args.putString(IMAGE_URL, imageUrl);
		f.setArguments(args);
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.touchimageloader, container, false);
		mImageView = (TouchImageView) v.findViewById(R.id.avatar_iv);
		ProgressBar progressBar = (ProgressBar) v.findViewById(R.id.progress);
		new ImageDownloader().download(getArguments().getString(IMAGE_URL), mImageView, progressBar);
		return v;
	}

	/**
	 * Returns null until onCreateView has run.
	 */
	public ImageView getImageView() {
		return mImageView;
	}
}
