package com.seldevan.mybbg.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.seldevan.mybbg.R;
import com.seldevan.mybbg.model.Ad;
import com.seldevan.mybbg.util.bitmap.ImageFetcher;
import com.seldevan.mybbg.util.bitmap.ImageWorker;

/**
 * This fragment shows the image of a single {@link Ad} inside a ViewPager.
 */
public class AdStuffFragment extends Fragment {
    /**
     * Bundle key under which newInstance stores the serialized Ad.
     */
    private static final String DATA_EXTRA = "extra_image_data";
    private String mImageUrl;
    private Ad mAd;
    private ImageView mImageView;
    private ImageFetcher mImageFetcher;
    private View.OnClickListener mListener;
    

	/**
     * Factory method to generate a new instance of the fragment given a series of useful parameters.
     *
     * @param ad The {@link Ad} to show in this fragment.
     * @return A new instance of AdStuffFragment fetching the proper image data.
     */
    
    public static AdStuffFragment newInstance(Ad ad,ImageFetcher mImageFetcher,View.OnClickListener listener) {
        final AdStuffFragment f = new AdStuffFragment();
        final Bundle args = new Bundle();
        args.putSerializable(DATA_EXTRA, ad);
        f.setArguments(args);
        // The fetcher and listener are plain fields, not arguments, so a fragment the system
        // recreates from its arguments has neither. In that case no image loads and the view gets
        // a null click listener.
        f.mImageFetcher = mImageFetcher;
        f.mListener = listener;
        return f;
    }

    /**
     * Empty constructor as per the Fragment documentation
     */
    public AdStuffFragment() {}

    public ImageView getImageView() {
        return mImageView;
    }

    /**
     * Populate image using a url from extras, use the convenience factory method {@link AdStuffFragment#newInstance(Ad, ImageFetcher, View.OnClickListener)} to create this fragment.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle args = getArguments();
        if (args != null) {
        	Ad ad = (Ad) args.getSerializable(DATA_EXTRA);
        	// A missing Ad leaves the URL and the view tag null instead of failing.
        	mImageUrl = ad != null ? ad.getImageUrl() : null;
        	mAd = ad;
        } else {
        	mAd = null;
        	mImageUrl = null;
        }
    }

    /**
     * Inflate the layout for this fragment
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.ad_item, container, false);
        mImageView = (ImageView) v.findViewById(R.id.avatar_iv);
        return v;
    }

    /**
     * Set the image URL for the ImageView for this Fragment.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // mImageView is already set here, because onCreateView runs before onActivityCreated.
        if (mImageFetcher != null) {
            mImageFetcher.loadImage(mImageUrl, mImageView);
        }
        mImageView.setOnClickListener(mListener);
    	// Each view carries its own Ad as its tag, and a shared click listener can read it with
    	// getTag().
    	mImageView.setTag(mAd);
    }

    /**
     * Cancels the image load (if it was still running) and sets the drawable to null.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // This is guarded because onDestroy can run when onCreateView never created the view.
        if (mImageView != null) {
            ImageWorker.cancelWork(mImageView);
            mImageView.setImageDrawable(null);
        }
    }
}
