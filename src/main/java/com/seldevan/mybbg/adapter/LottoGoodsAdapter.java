/*
 * Binds Lotto entries to lottogoodslist rows: the name goes to the title view, the description to
 * the message view, and the image URL to the adapter's ImageDownloader along with the row's
 * ImageView and ProgressBar. The list arrives through upDateEntries, which ignores null. A
 * recycled row has its title and message rewritten on each bind, so no earlier entry's text stays
 * in those views.
 */
package com.seldevan.mybbg.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.seldevan.mybbg.R;
import com.seldevan.mybbg.model.Lotto;
import com.seldevan.mybbg.task.ImageDownloader;

import java.util.ArrayList;

public class LottoGoodsAdapter extends BaseAdapter {  

  Context mContext;  
  LayoutInflater mLayoutInflater; 
	 
  private ArrayList<Lotto> mEntries = new ArrayList<Lotto>();  	
  private final ImageDownloader imageDownloader = new ImageDownloader();  
  public LottoGoodsAdapter(Context  context) { 
      mContext = context;
      mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
  }  
  /**
   * If reading the list size throws, the ListView is told there are no rows.
   */
  public int getCount() { 
	 int size; 
	   try { 
			size = mEntries.size();  
		} catch (Exception e) {
			size = 0;
		}
	    return size;  
	 }  

  public Object getItem(int position) {  
      return mEntries.get(position);  
 }  

  public long getItemId(int position) {  
      return position;  
  }  

  public View getView(int position, View convertView, ViewGroup parent) {  
	  if (convertView == null) { 
           convertView = mLayoutInflater.inflate(R.layout.lottogoodslist, parent, false);  
       }
	   ImageView image = (ImageView) convertView.findViewById(R.id.image);
	  TextView desc = (TextView) convertView.findViewById(R.id.desc);
	  TextView title = (TextView) convertView.findViewById(R.id.title); 
	  TextView message = (TextView) convertView.findViewById(R.id.message); 
	  Lotto lotto = mEntries.get(position);                   
      title.setText(lotto.getName());
      message.setText(lotto.getDescription());
      String url = lotto.getImageUrl();      
      ProgressBar progress = (ProgressBar) convertView.findViewById(R.id.progress);
   	  // The same ImageDownloader instance serves every row, and getImageDownloader returns it to
   	  // callers.
   	  imageDownloader.download(url, image, progress);
       return convertView;  
 }  
    /**
     * The list is kept by reference, so later changes the caller makes to it reach the adapter but
     * only show after notifyDataSetChanged.
     */
    public void upDateEntries(ArrayList<Lotto> entries) {   
	        if (entries != null) {
	           	mEntries = entries;
	           	notifyDataSetChanged();   
	          }	  	 
 }
    public ImageDownloader getImageDownloader() {
        return imageDownloader;
 
    }
}
