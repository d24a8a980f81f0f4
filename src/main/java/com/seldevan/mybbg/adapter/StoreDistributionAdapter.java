/*
 * Shows a fixed list of store distribution maps, one row per region, each with a title string and
 * a background image decoded from an asset PNG. Both values come from parallel arrays indexed by
 * row position, and the row count is taken from the asset path array. Row views are cached in a
 * ViewHolder tag, and the map is decoded again each time a row is bound.
 */
package com.seldevan.mybbg.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.seldevan.mybbg.R;
import com.seldevan.mybbg.model.Promotion;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class StoreDistributionAdapter extends BaseAdapter {
    
	private static final String TAG = StoreDistributionAdapter.class.getSimpleName();
	private final LayoutInflater mLayoutInflater;
    private Context mContext; 
    
    /**
     * Title resource ids, matched by index to dist_maps. Both arrays must keep the same length and
     * order, or a position will pair a title with the wrong map or run past the end.
     */
    private int[] dist_titles = new int[]{R.string.hunan_dist, R.string.jiangxi_dist, 
    		R.string.chongqing_dist, R.string.guangxi_dist, R.string.sichuan_dist};
    
    private String[] dist_maps = null;
    {
    	dist_maps  = new String[]{"resource/hunan_dist.png", "resource/jiangxi_dist.png", 
    			"resource/chongqing.png", "resource/guangxi.png", "resource/sichuan_dist.png"};
    }
    
    public StoreDistributionAdapter(Context context) {
        this.mContext = context;
        this.mLayoutInflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    
    @Override
    public int getCount() {
        return dist_maps.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	
    	ViewHolder holder;
		View view;
		if (convertView == null) {
			view = mLayoutInflater.inflate(R.layout.stores_dist_item, parent, false);
			holder = new ViewHolder();
			holder.itemTitle = (TextView) view.findViewById(R.id.item_title);
			holder.image = (ImageView) view.findViewById(R.id.image);
			
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}
		holder.itemTitle.setText(dist_titles[position]);
		
		// The decoded map becomes the background of this container rather than the content of the
		// holder's ImageView.
		LinearLayout itemParent = (LinearLayout)view.findViewById(R.id.parentView);
		try {
			InputStream is = mContext.getAssets().open(
					dist_maps[position]);
			
			BitmapFactory.Options option = new BitmapFactory.Options();
	        option.inDither = false;                     
	        option.inPurgeable = true;                   
	        // A sample size of 1 decodes at full resolution, and an inDensity of DENSITY_DEFAULT
	        // (160 dpi) tells the decoder the asset's source density.
	        option.inSampleSize = 1; 
	        option.inDensity = DisplayMetrics.DENSITY_DEFAULT;
	        // ARGB_4444 uses less memory than ARGB_8888
	        option.inPreferredConfig = Bitmap.Config.ARGB_4444;
	        
			Bitmap bitmap = BitmapFactory.decodeStream(is, null, option); 
			is.close();
			
			BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
			itemParent.setBackgroundDrawable(bitmapDrawable);
		} catch (IOException e) {
			Log.e(TAG, "Distribution map unavailable");
		}
		
        return view;
    }
    
    public void upDateEntries(ArrayList<Promotion> entries) {
        if (entries != null) {
            notifyDataSetChanged();
        }
    }
    
    final class ViewHolder {
    	TextView itemTitle;
    	TextView period;
    	TextView offer;
    	ImageView image;
    	ProgressBar progress;
	}
}
