/*
 * Pop-down list menus for picking a province, a city or a region, all built on one abstract base
 * that extends QePopupWindow. When a popup is shown, the base finds the ListView with id menulist,
 * attaches the adapter from the subclass's getAdapter and sets the list title from getTitle. A tap
 * on a row hands the adapter's item at that position to the subclass's itemSelected, which casts
 * it to its model type and passes it to the listener if one is set; the popup is then dismissed.
 * Province data loads through StoreProviceAsyncTask when no adapter is supplied, and city data
 * loads for the given province id each time the city popup is shown.
 */
package com.seldevan.mybbg.ui.lbs;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.seldevan.mybbg.R;
import com.seldevan.mybbg.adapter.CityAdapter;
import com.seldevan.mybbg.adapter.ProvinceAdapter;
import com.seldevan.mybbg.adapter.RegionAdapter;
import com.seldevan.mybbg.assist.OnRegionSelectListener;
import com.seldevan.mybbg.model.City;
import com.seldevan.mybbg.model.Province;
import com.seldevan.mybbg.model.Region;
import com.seldevan.mybbg.task.CityAsyncTask;
import com.seldevan.mybbg.task.StoreProviceAsyncTask;
import com.seldevan.mybbg.ui.OnCitySelectListener;
import com.seldevan.mybbg.ui.OnProvinceSelectListener;
import com.seldevan.mybbg.ui.widget.QePopupWindow;

import java.util.ArrayList;

public class LocationPopup {

	public static class ProvincePopup extends LocationPopupWindow {
		@Override
		protected void onCreate() {
			super.onCreate();
		}

		
		private OnProvinceSelectListener onProvinceSelectListener;

		public ProvincePopup(View anchor) {
			super(anchor);
		}

		public ProvincePopup(View anchor, int res) {
			super(anchor, res);
		}
		
		private ProvinceAdapter mAdapter = null;
		public ProvincePopup(View anchor, ProvinceAdapter adapter, int res) {
			super(anchor, res);
			mAdapter = adapter;
		}

		@Override
		protected BaseAdapter getAdapter() {
			// A supplied or earlier-built adapter is reused; otherwise a new one is created and
			// StoreProviceAsyncTask is started to fill it, so the load happens only on the first
			// call when no adapter was passed to the constructor.
			if (mAdapter != null) {
				return mAdapter;
			} else {
				mAdapter = new ProvinceAdapter(anchor.getContext());
				new StoreProviceAsyncTask(mAdapter).execute();
				return mAdapter;
			}
			
		}

		@Override
		protected boolean itemSelected(Object item) {
			if (onProvinceSelectListener!= null) {
				onProvinceSelectListener.onProvinceSelected((Province) item);
			}
			return true;
		}

		public void setOnProvinceSelectListener(
				OnProvinceSelectListener onProvinceSelectListener) {
			this.onProvinceSelectListener = onProvinceSelectListener;
		}
	}

	public static class CityPopup extends LocationPopupWindow {
		@Override
		protected void onCreate() {
			super.onCreate();
		}

		@Override
		protected int getTitle() {
			return R.string.city_title;
		}

		private OnCitySelectListener onCitySelectListener;

		public CityPopup(View anchor, int provinceId) {
			super(anchor);
			mProvinceId = provinceId;
		}

		public CityPopup(View anchor, int provinceId, int res) {
			super(anchor, res);
			this.mProvinceId = provinceId;
		}

		private CityAdapter adapter;

		/**
		 * A fresh, empty CityAdapter is made on each call and kept in the field so that onShow can
		 * hand that same instance to CityAsyncTask.
		 */
		@Override
		protected BaseAdapter getAdapter() {
			adapter = new CityAdapter(anchor.getContext());
			return adapter;
		}

		private int mProvinceId;

		@Override
		protected void onShow() {
			super.onShow();
			// This must come after super.onShow, which calls getAdapter and so sets the adapter
			// field; started earlier, the task would receive the previous adapter, or null on the
			// first show.
			new CityAsyncTask(adapter, mProvinceId).execute();
		}

		@Override
		protected boolean itemSelected(Object item) {

			if (onCitySelectListener != null) {
				onCitySelectListener.onCitySelected((City) item);
			}
			return true;
		}

		public void setOnCitySelectListener(
				OnCitySelectListener onCitySelectListener) {
			this.onCitySelectListener = onCitySelectListener;
		}
	}
	
	/**
	 * Shared base for the three popups: subclasses supply the adapter, may override the title, and
	 * decide what to do with a chosen item.
	 */
	private static abstract class LocationPopupWindow extends
			QePopupWindow implements AdapterView.OnItemClickListener {
		protected abstract BaseAdapter getAdapter();

		public LocationPopupWindow(View anchor) {
			super(anchor);
		}

		public LocationPopupWindow(View anchor, int res) {
			super(anchor, res);
		}

		@Override
		protected void onShow() {
			super.onShow();
			View root = getContentView();
			// The layout given to the popup must contain a ListView with id menulist, since it is
			// used without a null check.
			ListView listView = (ListView) root.findViewById(R.id.menulist);
			listView.setAdapter(getAdapter());
			listView.setOnItemClickListener(this);
			// The title view is optional in the layout; when list_title is absent the title step
			// is skipped.
			TextView listTitle = (TextView) root.findViewById(R.id.list_title);
			if (listTitle != null) {
				listTitle.setText(getTitle());
			}
		}

		/**
		 * The default title is the province title; CityPopup always overrides it, and RegionPopup
		 * overrides it depending on its region list.
		 */
		protected int getTitle() {
			return R.string.province_title;
		}

		@Override
		protected void onCreate() {
			super.onCreate();
		}

		@Override
		public void onItemClick(AdapterView<?> list, View view, int position,
				long id) {
			// The item is read from the list's own adapter at the tapped position, so the subclass
			// receives whatever model object that adapter holds.
			BaseAdapter adapter = (BaseAdapter) list.getAdapter();
			Object item = adapter.getItem(position);
			itemSelected(item);
			// The popup closes after every tap, once the listener has run.
			dismiss();
		}

		protected abstract boolean itemSelected(Object item);
	}
	
	public static class RegionPopup extends LocationPopupWindow {
		@Override
		protected void onCreate() {
			super.onCreate();
		}

		private OnRegionSelectListener onRegionSelectListener;

		public RegionPopup(View anchor, ArrayList<Region> regions) {
			super(anchor);
			mRegions  = regions;
		}

		private ArrayList<Region> mRegions;
		@Override
		protected int getTitle() {
			// A null region list selects the province title, while any non-null list, even an
			// empty one, selects the city title.
			return mRegions == null ? R.string.province_title : R.string.city_title;
		}

		@Override
		protected BaseAdapter getAdapter() {
			// A new RegionAdapter over the stored list is built on every show.
			RegionAdapter adapter = new RegionAdapter(anchor.getContext(), mRegions);
			return adapter;
		}

		@Override
		protected boolean itemSelected(Object item) {
			if (onRegionSelectListener != null) {
				onRegionSelectListener.onRegionClicked((Region) item);
			}
			return true;
		}

		public void setOnRegionSelectListener(
				OnRegionSelectListener onRegionSelectListener) {
			this.onRegionSelectListener = onRegionSelectListener;
		}
	}
}
