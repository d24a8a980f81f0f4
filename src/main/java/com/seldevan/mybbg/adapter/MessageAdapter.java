/*
 * Binds Message entries to messagelist rows, writing each entry's title after a fixed label and
 * its message text below. The list is set through upDateEntries, which ignores null. removed drops
 * a single entry locally and refreshes the list. The adapter also creates an ImageDownloader and
 * exposes it through getImageDownloader.
 */
package com.seldevan.mybbg.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.seldevan.mybbg.R;
import com.seldevan.mybbg.model.Message;
import com.seldevan.mybbg.model.Mrefs;
import com.seldevan.mybbg.task.ImageDownloader;

import java.util.ArrayList;

public class MessageAdapter extends BaseAdapter {
	String mref = Mrefs.MREF;
	int size;
	MessageAdapter adapter;
  Context mContext;  
  LayoutInflater mLayoutInflater; 
  private ArrayList<Message> mEntries = new ArrayList<Message>();  	
  private final ImageDownloader imageDownloader = new ImageDownloader(); 
  
  public MessageAdapter(Context  context) { 
	     mContext = context;     
      mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
  }  
  
  /**
   * An exception thrown while reading the size is treated as an empty list.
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

  public View getView(final int position, View convertView, ViewGroup parent) {  
	  if (convertView == null) { 
           convertView = mLayoutInflater.inflate(R.layout.messagelist, parent, false);  
       } 
	  TextView message = (TextView) convertView.findViewById(R.id.message);
	  TextView title = (TextView) convertView.findViewById(R.id.title);
	  mEntries.get(position).getID(); 
	  String titleText = mEntries.get(position).getTitle();
	  title.setText("标题："+titleText);       
	  String messageText = mEntries.get(position).getMessage();      
	  message.setText(messageText);
	  ProgressBar progress = (ProgressBar) convertView.findViewById(R.id.progress);
       return convertView;  
 }  
    public void upDateEntries(ArrayList<Message> entries) {   
	        if (entries != null) {
	           	mEntries = entries;
	           	notifyDataSetChanged();   
	          }
	 }
    public ImageDownloader getImageDownloader() {
        return imageDownloader;
 
    }
    
    /**
     * Updates the local list only: a position inside the list removes that entry, and every branch
     * calls notifyDataSetChanged so the ListView redraws.
     */
    public void removed(int position){
		// The size is read again on each call, so the range check reflects earlier removals; for
		// example, after two removals from five entries, size is 3.
		size = mEntries.size();
		if(position < size){
		   mEntries.remove(position);

		notifyDataSetChanged();
	   }else if(position == size){
		mEntries.remove(position - size);

		notifyDataSetChanged();
	   }else {
		mEntries.remove(position - position);

			notifyDataSetChanged();
	   }
	}
  
  
}
