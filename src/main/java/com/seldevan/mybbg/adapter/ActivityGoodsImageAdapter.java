/*
 * Feeds a ViewPager with one page per ActivityGoodsImage. Each page inflates activityimagelist,
 * shows the entry's title in the dateText view and has the entry's image URL loaded into its
 * ImageView by the ImageFetcher handed in at construction. The entry list starts empty and is
 * replaced as a whole by upDateEntries. Because getItemPosition answers POSITION_NONE, the pager
 * destroys and rebuilds every live page after each change. The inflated root view is returned as
 * the page key, which is what isViewFromObject compares against.
 */
package com.seldevan.mybbg.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.seldevan.mybbg.R;
import com.seldevan.mybbg.model.ActivityGoodsImage;
import com.seldevan.mybbg.task.ImageDownloader;
import com.seldevan.mybbg.util.bitmap.ImageFetcher;

import java.util.ArrayList;

//活动商品详情适配器
public class ActivityGoodsImageAdapter extends PagerAdapter {
	Context mContext;
	LayoutInflater mLayoutInflater;
	private ArrayList<ActivityGoodsImage> mEntries = new ArrayList<ActivityGoodsImage>();
	private ImageFetcher mImageFetcher;
	/**
	 * The fetcher comes from the caller and is not created here, so its cache and loading
	 * behaviour are whatever the caller configured.
	 */
	public ActivityGoodsImageAdapter(Context context,ImageFetcher mImageFetcher) {
		mContext = context;
		mLayoutInflater =
		(LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.mImageFetcher = mImageFetcher;
	}
	@Override
	public int getCount() {
		try {
			return mEntries.size();
		} catch (Exception e) {
			return 0;
		} 
	}
	
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	ImageDownloader imageDownloader = new ImageDownloader();
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
        // Inflating with a null parent skips the XML root's layout params; the view is attached to
        // the container right away so the pager can lay it out.
        View view = mLayoutInflater.inflate(R.layout.activityimagelist, null);
        container.addView(view);
        ImageView iv = (ImageView) view.findViewById(R.id.image);
        // position has to lie in 0..getCount()-1, otherwise ArrayList.get throws
        // IndexOutOfBoundsException.
        final ActivityGoodsImage dm = mEntries.get(position);
        TextView dateText = (TextView) view.findViewById(R.id.dateText); 
        dateText.setText(dm.getTitle());
        ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progress);
        mImageFetcher.loadImage(dm.getImageUrl(), iv);
        return view;
    }
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		
		super.destroyItem(container, position, object);
		((ViewPager) container).removeView((View) object);
		System.gc();
	}
	/**
	 * A null list is ignored and the current pages stay. A non-null list is kept by reference, not
	 * copied, so changes the caller makes to it later show only after another
	 * notifyDataSetChanged.
	 */
	public void upDateEntries(ArrayList<ActivityGoodsImage> entries) {
		if (entries != null) {
			mEntries = entries;
			notifyDataSetChanged();
		}
	}
	/**
	 * Answering POSITION_NONE for every page makes notifyDataSetChanged tear down and
	 * re-instantiate all pages, so new data shows even at an unchanged index.
	 */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	@Override
	public void destroyItem(View collection, int position, Object view) {
		 ((ViewPager) collection).removeView((View) view); 
	}
}
