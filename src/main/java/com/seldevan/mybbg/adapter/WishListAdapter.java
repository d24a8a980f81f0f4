/*
 * Backs a ListView of wish-list entries. getView inflates favoriteslist rows, keeps their child
 * views in a ViewHolder set as the row tag, and fills title, discount price, price and image from
 * each entry's Good. At most one row shows its delete button in place of the compare_to price:
 * setDeleteTarget updates rows on screen, and getView reapplies the state to recycled rows. Delete
 * asks for confirmation when the network is up, starts RemoveFromWishlistAsyncTask with the good's
 * id, and drops the entry locally at once.
 */
package com.seldevan.mybbg.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import com.seldevan.mybbg.model.Good;
import com.seldevan.mybbg.model.Mrefs;
import com.seldevan.mybbg.model.WishList;
import com.seldevan.mybbg.task.ImageDownloader;
import com.seldevan.mybbg.task.RemoveFromWishlistAsyncTask;
import com.seldevan.mybbg.ui.MyFavorites;
import com.seldevan.mybbg.util.Utils;
import com.seldevan.mybbg.util.bitmap.ImageFetcher;

import java.util.ArrayList;

public class WishListAdapter extends BaseAdapter {
	/**
	 * Position of the row showing its delete button; -1 means none. Both getView and
	 * setDeleteTarget compare positions against it.
	 */
	private int _deletePosition = -1;
	Context mContext;
	String mref=Mrefs.MREF;
	String result;
	int index;
	LayoutInflater mLayoutInflater;
	/**
	 * id is written by the delete click before the dialog opens and read by the dialog's confirm
	 * handler.
	 */
	int id;int size;
	MyFavorites my;
	/**
	 * Replaced wholesale by upDateEntries and shrunk by the delete handlers and removed.
	 */
	private ArrayList<WishList> mEntries = new ArrayList<WishList>();
	private final ImageDownloader imageDownloader = new ImageDownloader();
	public WishListAdapter(Context context,ImageFetcher fetcher) {
		this.mContext = context;
		mLayoutInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.fetcher=fetcher;
	}
	/**
	 *
	 *  返回数据源
	 */
	@Override
	public int getCount() {
		int nCount = 0;
		try {
			nCount = mEntries.size();
		}
		catch (Exception e) {
		}
		return nCount;
	}
	/**
	 *  返回当前位置对应的数据项
	 *  
	 */
	@Override
	public Object getItem(int position) {
		return mEntries.get(position);
	}
	/**
	 * 当前位置 
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}
	/**
	 * Holds one row's child views so findViewById runs only when a row is first inflated.
	 */
	final class ViewHolder {
		TextView itemTitle, period, offer, compare_to;
		Button delete;
		ImageView image;
		ProgressBar progress;
	}
	/**
	 *  根据指定位置重新设置
	 */

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		/**
		 * 构建Item
		 */
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.favoriteslist, parent,
					false);
			holder = new ViewHolder();
			holder.itemTitle = (TextView) convertView.findViewById(R.id.item_title);
			holder.period = (TextView) convertView.findViewById(R.id.limited_to);
			holder.offer = (TextView) convertView.findViewById(R.id.offer);
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.compare_to = (TextView) convertView
					.findViewById(R.id.compare_to);
			holder.delete = (Button) convertView.findViewById(R.id.delete);
			holder.progress = (ProgressBar) convertView
					.findViewById(R.id.progress);
			// Bound once per inflated row and reused for whatever position the row later shows, so
			// the position comes from the button tag, not a captured variable.
			holder.delete.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// the row's current position is kept in the button's tag
					final int itemPosition = (Integer) v.getTag();
					size=mEntries.size();
					if(itemPosition<size){
					WishList fav=mEntries.get(itemPosition);
					Good good=fav.getGood();
					id=good.getId();

					}else if(itemPosition==size){
						WishList fav=mEntries.get(itemPosition-size);
						Good good=fav.getGood();
						id=good.getId();

					}else{
						WishList fav=mEntries.get(itemPosition-itemPosition);
						Good good=fav.getGood();
						id=good.getId();
					}
					// Without a network a toast is shown and nothing is removed.
					if(Utils.isNetworking(mContext)){
						new AlertDialog.Builder(mContext).setTitle("是否确定删除").setPositiveButton("确定",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog, int which) {
										// The request runs in the background; the entry is removed
										// locally without waiting for its result.
										RemoveFromWishlistAsyncTask removeTask = new RemoveFromWishlistAsyncTask(
												mref, id, mContext);
										removeTask.execute();
										size=mEntries.size();
										if(itemPosition<size){
											mEntries.remove(itemPosition);
											notifyDataSetChanged();
										}else if(itemPosition==size){
											mEntries.remove(itemPosition-size);
											notifyDataSetChanged();
										}else{
											mEntries.remove(itemPosition-itemPosition);
											notifyDataSetChanged();
										}
									}
								}).setNegativeButton("取消",
										new DialogInterface.OnClickListener() {

									@Override
									public void onClick(
											DialogInterface dialog,
											int which) {
										dialog.dismiss();
									}
								}).show();
					}else{
						Toast.makeText(mContext, R.string.networking, Toast.LENGTH_SHORT).show();
					}
				}
			});

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Refreshed on every bind, so a row recycled from position 3 to 10 makes its delete button
		// report 10.
		holder.delete.setTag(position);
		// Only the row at _deletePosition shows the button, and compare_to is hidden in its place.
		holder.delete.setVisibility(position == _deletePosition ? View.VISIBLE
				: View.GONE);
		holder.compare_to.setVisibility(position == _deletePosition ? View.GONE : View.VISIBLE);
		Good g = mEntries.get(position).getGood();
		String imageUrl = g.getImageUrl();

		holder.itemTitle.setText(g.getName());
		holder.offer.setText(g.getDiscountPrice());
		holder.compare_to.setText(g.getPrice());
		
		fetcher.loadImage(imageUrl, holder.image);
		return convertView;
	}
	/**
	 * Set by the constructor; getView hands it each row's image URL and ImageView.
	 */
	ImageFetcher fetcher;

	/**
	 * A null list is ignored and the current entries stay; otherwise the given list itself becomes
	 * the backing list.
	 */
	public void upDateEntries(ArrayList<WishList> colls) {
		if (colls != null) {
			mEntries = colls;
			notifyDataSetChanged();
		}
	}
	public ImageDownloader getImageDownloader() {
		return imageDownloader;
	}
	/**
	 * Hides the button on the previous target, then shows it on the new one; a negative position
	 * clears it. Off-screen rows pick up the state in getView.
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
	 * Delete button and compare_to are always toggled as opposites; a null view, meaning the row
	 * is off screen, is skipped.
	 */
	private void setDelete(View itemView, boolean show) {
		if (itemView != null) {
			Button delete = (Button) itemView.findViewById(R.id.delete);
			TextView compare_to=(TextView) itemView.findViewById(R.id.compare_to);
			
			delete.setVisibility(show ? View.VISIBLE : View.GONE);
			compare_to.setVisibility(show?View.GONE:View.VISIBLE);
		}
	}
	/**
	 * With one header and first visible position 5, firstPosition is 4, so adapter position 6 is
	 * child 2. Returns null for rows not on screen.
	 */
	private View getItemView(int position, ListView listView) {
		int firstPosition = listView.getFirstVisiblePosition()
				- listView.getHeaderViewsCount();
		int wantedChild = position - firstPosition;
		if (wantedChild < 0 || wantedChild >= listView.getChildCount()) {
			return null;
		}
		return listView.getChildAt(wantedChild);
	}
	/**
	 * Removes an entry and refreshes the list without sending any server request.
	 */
	public void removed(int position){
		size=mEntries.size();
		if(position<size){
			mEntries.remove(position);
			notifyDataSetChanged();
		}else if(position==size){
			mEntries.remove(position-size);
			notifyDataSetChanged();
		}else{
			mEntries.remove(position-position);
			notifyDataSetChanged();
		}
	}
}
