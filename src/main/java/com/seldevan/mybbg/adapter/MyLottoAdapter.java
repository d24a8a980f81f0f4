/*
 * Backs a ListView of lotto records, filling each recycled lottogoodslist row with a record's
 * name, description, message and image. At most one row shows its delete button in place of the
 * compare_to label. setDeleteTarget stores that row in _deletePosition and flips the visible
 * child, and getView repeats the choice on rebind. A delete click checks connectivity and confirms
 * in a dialog. It then starts RemoveLottoRecordTask with the record's id and removes the entry
 * locally straight away.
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
import android.widget.TextView;
import android.widget.Toast;

import com.seldevan.mybbg.R;
import com.seldevan.mybbg.model.LottosRecord;
import com.seldevan.mybbg.model.Mrefs;
import com.seldevan.mybbg.task.ImageDownloader;
import com.seldevan.mybbg.task.RemoveLottoRecordTask;
import com.seldevan.mybbg.util.Utils;
import com.seldevan.mybbg.util.bitmap.ImageFetcher;

import java.util.ArrayList;

public class MyLottoAdapter extends BaseAdapter {

	/**
	 * Adapter position of the row that shows the delete button, or -1 for none. It is shared by
	 * getView and setDeleteTarget and cleared after a confirmed delete.
	 */
	private int _deletePosition = -1;

	Context mContext;
	LayoutInflater mLayoutInflater;
	/**
	 * Is the caller's own list once upDateEntries runs, so local deletes shrink that same object.
	 */
	private ArrayList<LottosRecord> mEntries = new ArrayList<LottosRecord>();
	private final ImageDownloader imageDownloader = new ImageDownloader();
	ImageFetcher fetcher;
	int size;
	String mref = Mrefs.MREF;
	int type = 1;
	/**
	 * Set on each delete click and read by the confirm handler, so the dialog acts on the most
	 * recently clicked record.
	 */
	int id;

	public MyLottoAdapter(Context context, ImageFetcher fetcher) {
		super();

		mContext = context;
		this.fetcher = fetcher;
		mLayoutInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		int count = 0;
		try {
			count = mEntries.size();
		} catch (Exception e) {

		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		return mEntries.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder;

		// Check if an existing view is being reused, otherwise inflate the
		// view
		if (convertView == null) {
			convertView = mLayoutInflater
					.inflate(R.layout.lottogoodslist, parent, false);
			// Get subviews of the row layout
			holder = new ViewHolder();
			holder.message = (TextView) convertView.findViewById(R.id.message);
			holder.desc = (TextView) convertView.findViewById(R.id.desc);
			holder.name = (TextView) convertView.findViewById(R.id.title);
			
			holder.image = (ImageView) convertView.findViewById(R.id.image);

			holder.btn = (Button) convertView.findViewById(R.id.delete);
			// Registered once per inflated row, so one listener covers every position the row
			// shows over its lifetime.
			holder.btn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Row views are recycled, so use the position last bound in getView
					final int position = (Integer) v.getTag();
					size = mEntries.size();
					if (position < size) {
						id = mEntries.get(position).getId();
					} else if (position == size) {
						id = mEntries.get(position - size).getId();
					} else {
						id = mEntries.get(position - position).getId();
					}
					// The id is fetched before the connectivity check so that it is already stored
					// when the user confirms.
					if (Utils.isNetworking(mContext)) {
						new AlertDialog.Builder(mContext)
								.setTitle("是否确定删除")
								.setPositiveButton(
										"确定",
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												// The server removal is started and the entry is
												// removed locally in the same handler, without
												// waiting for the task's result.
												RemoveLottoRecordTask removeTask = new RemoveLottoRecordTask(
														mref, id, mContext);
												removeTask.execute();
												// The target is reset before notifyDataSetChanged,
												// so every rebound row shows its label.
												_deletePosition = -1;
												
												size = mEntries.size();
												if (position < size) {
													mEntries.remove(position);
													notifyDataSetChanged();
												} else if (position == size) {
													mEntries.remove(position - size);
													notifyDataSetChanged();
												} else {
													mEntries.remove(position - position);
													notifyDataSetChanged();
												}
												
											}
										})
								.setNegativeButton(
										"取消",
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												dialog.dismiss();
											}
										}).show();

					} else {
						Toast.makeText(mContext, R.string.networking,
								Toast.LENGTH_SHORT).show();
					}
				}
			});
			// Keeping the holder in the row's tag lets a recycled row reuse its subview
			// references.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// A recycled row must have its button and label reset, or it keeps the visibility of the
		// row it showed before.
		holder.btn.setVisibility(position == this._deletePosition ? View.VISIBLE : View.GONE);
		convertView.findViewById(R.id.compare_to).setVisibility(position == this._deletePosition ? View.GONE : View.VISIBLE);
		// The position bound now goes into the button tag, and the click listener reads it from
		// there.
		holder.btn.setTag(position);

		// Each rebind sets all three texts, so a reused row never keeps another record's text.
		holder.name.setText(mEntries.get(position).getName());
		holder.desc.setText(mEntries.get(position).getDescription());
		holder.message.setText(mEntries.get(position).getMessage());
		String imageUrl = mEntries.get(position).getImageUrl();
		fetcher.loadImage(imageUrl, holder.image);

		return convertView;
	}

	/**
	 * Subview cache for one row, reached through the row view's tag.
	 */
	final class ViewHolder {
		ImageView image;
		Button btn;
		TextView message;
		TextView desc;
		TextView name;
	}

	/**
	 * Null is ignored. Any other list replaces the data set by reference and triggers a rebind.
	 */
	public void upDateEntries(ArrayList<LottosRecord> entries) {
		if (entries != null) {
			mEntries = entries;
			notifyDataSetChanged();
		}
	}

	public ImageDownloader getImageDownloader() {
		return imageDownloader;
	}

	protected Context getActivity() {
		return null;
	}

	protected void startActivity(Intent intent) {
		
	}
	
	/**
	 * Hides the button on the old target's row if it is on screen, stores the new position, and
	 * shows the button on that row if it is visible. A negative position just clears the target.
	 * Rows off screen get the right state from getView.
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
	 * A null view means the row is scrolled off, and nothing is changed.
	 */
	private void setDelete(View itemView, boolean isDelete) {
		if (itemView != null) {
			Button btn = (Button)itemView.findViewById(R.id.delete);
			TextView textView = (TextView)itemView.findViewById(R.id.compare_to);
			btn.setVisibility(isDelete ? View.VISIBLE : View.GONE);
			textView.setVisibility(isDelete ? View.GONE : View.VISIBLE);
		}
	}
	
	/**
	 * Converts an adapter position to a child index by subtracting the first visible position less
	 * the header count. Example: first visible 3 with no headers puts position 5 at child 2. The
	 * method returns null outside the visible children.
	 */
	private View getItemView(int position, ListView listView) {
		int firstPosition = listView.getFirstVisiblePosition() - listView.getHeaderViewsCount();
		
		int wantedChild = position - firstPosition;
		if (wantedChild < 0 || wantedChild >= listView.getChildCount()) {
			return null;
		}
		
		View wantedView = listView.getChildAt(wantedChild);
		return wantedView;
	}
	
	/**
	 * Removes an entry and refreshes the list with no confirmation and no server task, and keeps
	 * _deletePosition as it is.
	 */
	public void removed(int position){
		size = mEntries.size();
		if (position < size) {
			mEntries.remove(position);
			notifyDataSetChanged();
		} else if (position == size) {
			mEntries.remove(position - size);
			notifyDataSetChanged();
		} else {
			mEntries.remove(position - position);
			notifyDataSetChanged();
		}
	}
	
}
