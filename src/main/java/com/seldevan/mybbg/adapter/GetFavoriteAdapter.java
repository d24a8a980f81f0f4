/*
 * Feeds a list of Favorite entries into a ListView, binding each entry's Activity name, date
 * range, offer and image into a favoriteslist row, with the image loaded through the ImageFetcher
 * given to the constructor. At most one row is in delete mode, and _deletePosition records which
 * one. setDeleteTarget switches the delete button and label directly on rows currently on screen,
 * and getView reapplies the same choice whenever a row is bound. Tapping delete while online asks
 * for confirmation, then starts RemoveFromFavoriteAsyncTask with mref, type and the entry's
 * activity id, and drops the entry from the local list at once.
 */
package com.seldevan.mybbg.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.seldevan.mybbg.R;
import com.seldevan.mybbg.model.Activity;
import com.seldevan.mybbg.model.Favorite;
import com.seldevan.mybbg.model.Mrefs;
import com.seldevan.mybbg.task.ImageDownloader;
import com.seldevan.mybbg.task.RemoveFromFavoriteAsyncTask;
import com.seldevan.mybbg.util.Utils;
import com.seldevan.mybbg.util.bitmap.ImageFetcher;

import java.util.ArrayList;

public class GetFavoriteAdapter extends BaseAdapter { 
	String mref = Mrefs.MREF;
	/**
	 * Adapter position of the row that shows its delete button; -1 means no row does.
	 */
	private int _deletePosition = -1;
	int id;
	int type = 1;
	/**
	 * Caches a row's child views in the row's tag so findViewById runs only when a row is first
	 * inflated, not on every bind.
	 */
	final class ViewHolder {
               TextView itemTitle;  
               TextView period;
               TextView offer;
               ImageView image;  
               Button btn;
               ProgressBar progress;
  } 
  int size;  
  Context mContext;  
  LayoutInflater mLayoutInflater; 
  private ArrayList<Favorite> mEntries = new ArrayList<Favorite>();  	
  private final ImageDownloader imageDownloader = new ImageDownloader();  
  ImageFetcher fetcher;
  public GetFavoriteAdapter(Context  c,ImageFetcher albumFetcher) {  
      mContext = c;
      this.fetcher=albumFetcher;
      mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
  }  
  public int getCount() { 
	 int count;
	   try { 
			count = mEntries.size();  
		} catch (Exception e) {
			count = 0;
		}
	    return count;  
	 }  

  public Object getItem(int position) {  
      return mEntries.get(position);  
 }  

  public long getItemId(int position) {  
      return position;  
  }  

  public View getView(final int position, View convertView, ViewGroup parent) {  
      final ViewHolder holder; 
      if (convertView == null) { 
           convertView = mLayoutInflater.inflate(R.layout.favoriteslist, parent, false);  
          holder = new ViewHolder();  
           holder.itemTitle = (TextView) convertView.findViewById(R.id.item_title);  
          holder.period = (TextView) convertView.findViewById(R.id.limited_to);  
               holder.offer = (TextView)convertView.findViewById(R.id.offer);
              holder.image = (ImageView)convertView.findViewById(R.id.image); 
               holder.btn = (Button) convertView.findViewById(R.id.delete);
               // The listener is attached once per inflated row and then reused for whatever
               // position the row is recycled for, so it reads the position from the button's tag,
               // which getView rewrites on every bind.
               holder.btn.setOnClickListener(new View.OnClickListener() {
      		@Override
      		public void onClick(View v) {
      			final int position = (Integer) v.getTag();
      			size = mEntries.size();
      			if(position < size){
           		   Activity ac = (mEntries.get(position)).getActivity(); 
           		   // The activity id is kept in a field because the dialog's positive handler
           		   // below reads it when the user confirms.
           		   id = ac.getId();
      			}else if(position == size){
                  	Activity ac = (mEntries.get(position - size)).getActivity();
                  	id = ac.getId();
      			}else {
      				Activity ac = (mEntries.get(position - position)).getActivity();
      				id = ac.getId();
      			}
      			// When offline, only a toast is shown: no dialog opens and the entry stays in the
      			// list.
      			if(Utils.isNetworking(mContext)){
           		new AlertDialog.Builder(mContext)
           		.setTitle("是否确定删除")
           		.setPositiveButton("确定",
           				new DialogInterface.OnClickListener() {
           					@Override
           					public void onClick(DialogInterface dialog,
           							int which) {
           						// The local removal below follows right after execute() is called
           						// and does not read any result from the task.
           						RemoveFromFavoriteAsyncTask removeTask = new RemoveFromFavoriteAsyncTask(mref, type, id, mContext);
           						removeTask.execute();
           						// Delete mode is cleared before notifyDataSetChanged, so no
           						// rebound row shows the delete button afterwards.
           						_deletePosition = -1;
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
           				})
           		.setNegativeButton("取消",
           				new DialogInterface.OnClickListener() {
           					@Override
           					public void onClick(DialogInterface dialog,
           							int which) {
           						dialog.dismiss();
           					}
           				}).show();	
      			}else {
      				Toast.makeText(mContext, R.string.networking, Toast.LENGTH_SHORT	).show();
      			}
      }
  } );  
              holder.progress = (ProgressBar) convertView.findViewById(R.id.progress);
              convertView.setTag(holder);  
              
          } else { 
           holder = (ViewHolder) convertView.getTag();  
          }  
              // Visibility is set on every bind so a recycled row shows the delete button, in place
              // of its label, only when its position equals _deletePosition.
              holder.btn.setVisibility(position == _deletePosition ? View.VISIBLE: View.GONE); 
              convertView.findViewById(R.id.compare_to).setVisibility(position == _deletePosition ? View.GONE : View.VISIBLE);
              holder.btn.setTag(position);
           Activity a = (mEntries.get(position)).getActivity(); 
              String name = a.getName();     
              holder.itemTitle.setText(name);  
              String period=Utils.dateRangeString(a.getStartDate(), a.getEndDate());
              holder.period.setText(period);
              String offer = a.getOffer();
              holder.offer.setText(offer);
 		 	  String url = a.getImageUrl();    
              fetcher.loadImage(url, holder.image);
               return convertView;  
 }  
    /**
     * A null list is ignored and the current rows stay; otherwise the given list is used as is,
     * not copied, and the view refreshes.
     */
    public void upDateEntries(ArrayList<Favorite> entries) {   
	        if (entries != null) {
	           	mEntries = entries;
	           	notifyDataSetChanged();   
	          }
	 }  
    public ImageDownloader getImageDownloader() {
        return imageDownloader;

    }
    /**
     * Turns delete mode off on the previous target and on for the new one, and a negative position
     * only clears it. Off-screen rows get no direct update and take their state from
     * _deletePosition when getView binds them.
     */
    public void setDeleteTarget(int position, ListView listView) {
		if (_deletePosition >= 0) {
			View item = getItemView(_deletePosition, listView);
			setDelete(item, false);
		}
		_deletePosition = position;
		if (_deletePosition >= 0) {
			View item = getItemView(_deletePosition, listView);
			setDelete(item, true);
		}
	}
	/**
	 * A null view, meaning the row is off screen, is skipped; the button and the compare_to label
	 * always get opposite visibility.
	 */
	private void setDelete(View itemView, boolean show) {
		if (itemView != null) {
			Button btn = (Button) itemView.findViewById(R.id.delete);
			TextView label = (TextView)itemView.findViewById(R.id.compare_to);
			btn.setVisibility(show ? View.VISIBLE : View.GONE);
			label.setVisibility(show ? View.GONE: View.VISIBLE);

		}
	}

	/**
	 * Maps an adapter position to an index among the ListView's on-screen children. Example: first
	 * visible position 5 with 1 header gives firstPosition 4, so position 6 is child 2. Positions
	 * before the first child or past the last child give null.
	 */
	private View getItemView(int position, ListView listView) {
		final int firstPosition = listView.getFirstVisiblePosition()
				- listView.getHeaderViewsCount();
		int wantedChild = position - firstPosition;
		if (wantedChild < 0 || wantedChild >= listView.getChildCount()) {
			return null;
		}
		return listView.getChildAt(wantedChild);
	}
	/**
	 * Drops an entry from the local list without contacting the server and refreshes the list; a
	 * position inside the list removes exactly that entry.
	 */
	public void removed(int position){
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
	protected Context getActivity() {
		return null;
	}
	protected void startActivity(Intent intent) {
	}
}
