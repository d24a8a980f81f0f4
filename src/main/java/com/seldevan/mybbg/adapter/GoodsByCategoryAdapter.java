/*
 * Binds Product entries to cooklist rows, showing each product's name, its regular price struck
 * through, and its discount price behind a half-size dollar sign. Product images go through the
 * adapter's own ImageDownloader, which receives the row's ImageView and ProgressBar. upDateEntries
 * swaps in a new list and refreshes, and getImageDownloader hands out the same downloader.
 */
package com.seldevan.mybbg.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.seldevan.mybbg.R;
import com.seldevan.mybbg.model.Product;
import com.seldevan.mybbg.task.ImageDownloader;

import java.util.ArrayList;

public class GoodsByCategoryAdapter extends BaseAdapter {  

  Context mContext;  
  LayoutInflater mLayoutInflater; 
	 
  private ArrayList<Product> mEntries = new ArrayList<Product>();  	
  private final ImageDownloader imageDownloader = new ImageDownloader(); 
  
  public GoodsByCategoryAdapter(Context  context) { 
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
      // Unlike the other adapters here, the id comes from the product itself instead of from the
      // row position.
      return mEntries.get(position).getId();  
  }  

  public View getView(int position, View convertView, ViewGroup parent) {  
	  View v;
	  if (convertView == null) { 
          v = mLayoutInflater.inflate(R.layout.cooklist, parent, false);  
      } else {   
       v=convertView;  
       }
	  TextView name = (TextView)v.findViewById(R.id.name); 
	  TextView vipPrice = (TextView)v.findViewById(R.id.viprice);
	  TextView price = (TextView)v.findViewById(R.id.price);
	  Button btn = (Button)v.findViewById(R.id.btn);
	  Product p = mEntries.get(position);
	  String text = p.getName();     
      name.setText(text);  
        price.setText(p.getPrice());
      // The strike-through flag is ORed into the current flags so that other paint flags on the
      // view stay set; it is applied on every bind, so recycled rows keep it too.
      price.setPaintFlags(price.getPaintFlags()|Paint.STRIKE_THRU_TEXT_FLAG);
      text=p.getDiscountPrice();
      String pricestr = "$" + text;
      
      // shrink the currency sign to half size
      SpannableString strSpan = new SpannableString(pricestr);
	  // The span covers index 0 up to 1, which is the '$' added above; for example, "$12.50"
	  // renders the sign at 0.5 times the text size and the digits at full size.
	  strSpan.setSpan(new RelativeSizeSpan(0.5f), 0, 1, 0);
      vipPrice.setText(strSpan, TextView.BufferType.SPANNABLE);
 	  String url = p.getImageUrl();      
      ImageView image = (ImageView) v.findViewById(R.id.image); 
      ProgressBar progress = (ProgressBar) v.findViewById(R.id.progress);
		imageDownloader.download(url, image, progress);
	return v;  
 }  
    /**
     * A null list is ignored and the rows shown stay as they were.
     */
    public void upDateEntries(ArrayList<Product> entries) {   
	        if (entries != null) {
	           	mEntries = entries;
	           	notifyDataSetChanged();   
	          }
	  
	 }
    public ImageDownloader getImageDownloader() {
        return imageDownloader;
 
    }
  
}
