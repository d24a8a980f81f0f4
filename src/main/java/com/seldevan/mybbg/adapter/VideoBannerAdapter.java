/*
 * Builds ViewPager banner pages, one per Video, each showing the video's preview image downloaded
 * with its progress bar. If pActivity was set before a page is built, tapping the image sends an
 * ACTION_VIEW intent for the video URL typed as video/mp4. A toast appears if no app can handle
 * it. upDateEntries replaces the list, refreshes the pager, then tells the optional DataSetChange
 * listener.
 */
package com.seldevan.mybbg.adapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.seldevan.mybbg.R;
import com.seldevan.mybbg.model.Video;
import com.seldevan.mybbg.task.ImageDownloader;

import java.util.ArrayList;

public class VideoBannerAdapter extends PagerAdapter {
	private ArrayList<Video> mEntries = new ArrayList<Video>();
	private Context mContext;
	private LayoutInflater mLayoutInflater;
	private final ImageDownloader imageDownloader = new ImageDownloader();
	/**
	 * Acts only as a switch: when null, pages get no click handler, and the intent is started from
	 * mContext, not from this activity.
	 */
	public Activity pActivity = null;

	private DataSetChange mDataSetChange;

	public VideoBannerAdapter(Context c) {
		mContext = c;
		mLayoutInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The page is inflated without a parent and added to the container by hand. The page view
		// itself is returned as the key, which is why isViewFromObject compares by identity.
		View v = mLayoutInflater.inflate(R.layout.imageloader, null);
		ImageView iv = (ImageView) v.findViewById(R.id.avatar_iv);
		ProgressBar progress = (ProgressBar) v.findViewById(R.id.progress);
        container.addView(v);
        
        Video video = mEntries.get(position);
        final String imageUrl = video.getImageUrl();
        final String videoUrl = video.getVideoUrl();
        imageDownloader.download(imageUrl, iv, progress);
        if(pActivity != null) {
        	iv.setClickable(true);
        	iv.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(Intent.ACTION_VIEW);  
					String type = "video/mp4";  
					Uri uri = Uri.parse(videoUrl);
					intent.setDataAndType(uri, type);
					try {
						mContext.startActivity(intent);
					} catch (ActivityNotFoundException e) {
						Toast.makeText(mContext, "手机不支持此格式", Toast.LENGTH_SHORT).show();
					}
				}
			});
        }
        
        return v;
	}
	

	@Override
	public int getCount() {
		return mEntries.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(View collection, int position, Object view) {
		((ViewPager) collection).removeView((View) view);
	}

	/**
	 * 外部数据更新接口
	 * 
	 * @param entries
	 */
	public void upDateEntries(ArrayList<Video> entries) {
		if (entries != null) {
			this.mEntries = entries;
			notifyDataSetChanged();

			// The listener runs after notifyDataSetChanged, so getCount already reflects the new
			// list.
			if (mDataSetChange != null) {
				mDataSetChange.onDataSetChanged();
			}
		}
	}

	public Video getItem(int position) {
		// Positions past the end give null; a negative position still reaches ArrayList.get and
		// throws IndexOutOfBoundsException.
		if (position >= mEntries.size()) {
			return null;
		}
		return mEntries.get(position);
	}

	public DataSetChange getDataSetChange() {
		return mDataSetChange;
	}

	public void setDataSetChange(DataSetChange dataSetChange) {
		this.mDataSetChange = dataSetChange;
	}

	public static interface DataSetChange {
		public void onDataSetChanged();
	}
}
