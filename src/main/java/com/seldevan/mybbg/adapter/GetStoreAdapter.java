/*
 * Shows a list of DMStore records, one getstorelist row each, with a format icon, the store name
 * and its address. Rows are reused when the ListView passes one back, but their child views are
 * looked up again on every bind.
 */
package com.seldevan.mybbg.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldevan.mybbg.R;
import com.seldevan.mybbg.model.DMStore;

import java.util.ArrayList;

public class GetStoreAdapter extends BaseAdapter { 
	
  Context mContext;  
  LayoutInflater mLayoutInflater; 
  private ArrayList<DMStore> mEntries = new ArrayList<DMStore>();  	
  public GetStoreAdapter(Context  context) { 
      mContext = context;
      mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
  }  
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
           convertView = mLayoutInflater.inflate(R.layout.getstorelist, parent, false);  
       }
       DMStore ds = mEntries.get(position);
       int format = ds.getFormat();
       ImageView mImageView = (ImageView) convertView.findViewById(R.id.image);
       // Format 3 picks the supermarket drawable; any other value, for example 1 or 4, falls back
       // to the hypermart drawable.
       int image = format == 3 ? R.drawable.supermarket :R.drawable.hypermart;
       mImageView.setImageResource(image);
       TextView nameView = (TextView)convertView.findViewById(R.id.name);
       String name = ds.getName();
       nameView.setText(name);
       TextView addressView = (TextView)convertView.findViewById(R.id.address);
       String address = ds.getAddress();
       addressView.setText(address);
       return convertView;  
 }  
    /**
     * A null argument becomes an empty list, so passing null clears all rows instead of keeping
     * the old ones.
     */
    public void upDateEntries(ArrayList<DMStore> entries) {   
	        if (entries == null) {
	        	entries = new ArrayList<DMStore>();
	         }
	           	mEntries = entries;
	           	notifyDataSetChanged();   
	  
	 }  
  
}
