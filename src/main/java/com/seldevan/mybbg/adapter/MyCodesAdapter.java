/*
 * Backs a ListView of redeemed codes, filling each recycled couponlist row with its Code's Event
 * name, date range, offer text and image. At most one row shows its delete button in place of the
 * compare_to label. setDeleteTarget records that row in _deletePosition and flips the on-screen
 * child, and getView makes the same choice whenever a row is rebound. A delete click checks
 * connectivity and asks for confirmation. It then starts RemoveCouponRedeemAsyncTask with the
 * entry's id and drops the entry from the list at once. upDateEntries installs the caller's list
 * as the data set.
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
import com.seldevan.mybbg.model.Code;
import com.seldevan.mybbg.model.Event;
import com.seldevan.mybbg.model.Mrefs;
import com.seldevan.mybbg.task.ImageDownloader;
import com.seldevan.mybbg.task.RemoveCouponRedeemAsyncTask;
import com.seldevan.mybbg.util.Utils;
import com.seldevan.mybbg.util.bitmap.ImageFetcher;

import java.util.ArrayList;

public class MyCodesAdapter extends BaseAdapter {

	/**
	 * Adapter position of the row that shows the delete button; -1 means no row does. It is read
	 * by getView and setDeleteTarget and reset to -1 after a confirmed delete.
	 */
	private int _deletePosition = -1;

	Context mContext;
	LayoutInflater mLayoutInflater;
	/**
	 * Holds the very list passed to upDateEntries, so deletes and removed() shrink the caller's
	 * list object as well.
	 */
	private ArrayList<Code> mEntries = new ArrayList<Code>();
	private final ImageDownloader imageDownloader = new ImageDownloader();
	/**
	 * Supplied by the caller and used in getView to load each event image into its row.
	 */
	ImageFetcher fetcher;
	int size;
	String mref = Mrefs.MREF;
	int type = 1;
	/**
	 * Written on each delete click and read later by the confirm handler, so the dialog acts on
	 * the id of the most recent click.
	 */
	int id;

	public MyCodesAdapter(Context context, ImageFetcher fetcher) {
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
					.inflate(R.layout.couponlist, parent, false);
			// Get subviews of the row layout
			holder = new ViewHolder();
			holder.titleText = (TextView) convertView.findViewById(R.id.text);
			holder.period = (TextView) convertView.findViewById(R.id.texts);
			holder.offer = (TextView) convertView
					.findViewById(R.id.textview);
			holder.image = (ImageView) convertView.findViewById(R.id.image);

			holder.btn = (Button) convertView.findViewById(R.id.delete);
			// The listener is attached only when a row is first inflated, and the same listener
			// then serves every position that row later shows.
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
					// The id is looked up before the network check so that the confirm handler can
					// read it from the shared field.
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
												// The removal task is started and the local entry is
												// dropped in the same handler, without waiting for
												// the task's outcome.
												RemoveCouponRedeemAsyncTask removeTask = new RemoveCouponRedeemAsyncTask(
														mref, id, mContext);
												removeTask.execute();
												// The target is cleared before notifyDataSetChanged,
												// so the rebind shows every row with its label
												// rather than the button.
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
			holder.progress = (ProgressBar) convertView
					.findViewById(R.id.progress);
			// The holder is stored in the row's tag so that a recycled row skips the findViewById
			// lookups.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// A recycled row must have its button and label reset, or it keeps the visibility of the
		// row it showed before.
		holder.btn.setVisibility(position == this._deletePosition ? View.VISIBLE : View.GONE);
		convertView.findViewById(R.id.compare_to).setVisibility(position == this._deletePosition ? View.GONE : View.VISIBLE);
		// The button is tagged with the position bound now, so a click acts on the entry this row
		// currently shows.
		holder.btn.setTag(position);

		Event event = mEntries.get(position).getEvent();

		String name = event.getName().toString();
		holder.titleText.setText(name);

		// Utils formats the event's start and end dates into one period string for the row.
		String dateRangeString = Utils.dateRangeString(event.getStartDate(), event.getEndDate());
		holder.period.setText(dateRangeString);

		String offer = event.getOffer();
		holder.offer.setText(offer);

		String imageUrl = event.getImageUrl();
		fetcher.loadImage(imageUrl, holder.image);

		return convertView;
	}

	/**
	 * Caches a row's subviews. It is created once per inflated row and fetched back from the row
	 * view's tag.
	 */
	final class ViewHolder {
		TextView titleText;
		TextView period;
		TextView offer;
		
		ImageView image;
		ProgressBar progress;
		Button btn;
	}

	/**
	 * A null list is ignored and the current entries stay. Otherwise the given list becomes the
	 * data set without being copied, and the ListView is told to rebind.
	 */
	public void upDateEntries(ArrayList<Code> entries) {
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
	 * Moves the single delete button. If the old target's row is on screen, it goes back to its
	 * label; then the new position is stored, and its row shows the button if visible. A negative
	 * position only clears the old target. Off-screen rows pick up the state from _deletePosition
	 * when getView binds them.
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
	 * Does nothing when the row is off screen, because getItemView returns null in that case.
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
	 * Maps an adapter position to the ListView child that holds it, or returns null when that row
	 * is not on screen. Example: first visible position 5 with one header gives firstPosition 4,
	 * so position 6 is child 2.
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
	 * Drops an entry and refreshes the list with no dialog and no server call, and leaves
	 * _deletePosition unchanged.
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
