/*
 * Activity listing the stores of one city, starting from the City and Province passed in its
 * intent. On create, when the network is available it starts GetStoreAsyncTask with the city's id
 * to fill the store list; otherwise it shows a toast. Tapping a store opens StoreDetailActivity
 * with the city and store, and the view-all button opens StoreMapActivity with the city, the
 * province and a force flag. As a province listener it opens a city popup under the title button,
 * and as a city listener it reloads the list for the chosen city and shows that city's name on the
 * button.
 */
package com.seldevan.mybbg.ui.lbs;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.seldevan.mybbg.R;
import com.seldevan.mybbg.adapter.GetStoreAdapter;
import com.seldevan.mybbg.model.City;
import com.seldevan.mybbg.model.DMStore;
import com.seldevan.mybbg.model.Province;
import com.seldevan.mybbg.task.GetStoreAsyncTask;
import com.seldevan.mybbg.ui.OnCitySelectListener;
import com.seldevan.mybbg.ui.OnProvinceSelectListener;
import com.seldevan.mybbg.ui.map.StoreDetailActivity;
import com.seldevan.mybbg.ui.map.StoreMapActivity;
import com.seldevan.mybbg.ui.widget.MAImageButton;
import com.seldevan.mybbg.util.Utils;

import java.util.ArrayList;

public class SelectMap extends Activity implements OnProvinceSelectListener,
		OnCitySelectListener {
	/**
	 * Progress dialog handed to each GetStoreAsyncTask and dismissed in onDestroy.
	 */
	ProgressDialog pd;
	TextView tview;
	ListView list;
	ArrayList<DMStore> dm;
	private Province province;
	private City metro;
	private GetStoreAdapter adapter;
	private MAImageButton search;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.selectmap);
		pd = new ProgressDialog(this);
		Intent i = getIntent();
		// The intent is expected to carry a City under "city", since its id is read below without
		// a null check.
		this.metro = (City) i.getSerializableExtra("city");
		this.province = (Province) i.getSerializableExtra("province");
		TextView title = (TextView) findViewById(R.id.title);
		title.setText(R.string.position_title);
		tview = (TextView) findViewById(R.id.tview);
		// This title button closes the screen and, after a city is picked, shows that city's name.
		this.search = (MAImageButton) findViewById(R.id.title_btn4);
		this.search.setText("位置服务");
		this.search.setVisibility(View.VISIBLE);

		search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SelectMap.this.finish();
			}
		});
		MAImageButton viewall = (MAImageButton)findViewById(R.id.title_btn1);
		viewall.setText(R.string.view_all);
		viewall.setVisibility(View.VISIBLE);
		list = (ListView) findViewById(R.id.work_list);

		adapter = new GetStoreAdapter(SelectMap.this);
		list.setAdapter(adapter);
		// Offline, the list stays empty and only a toast appears; no load is retried later from
		// here.
		if (Utils.isNetworking(this)) {
			new GetStoreAsyncTask(adapter, metro.getId(), tview, list, pd)
					.execute();
		} else {
			Toast.makeText(this, R.string.networking, Toast.LENGTH_SHORT)
					.show();
		}
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The current metro field is sent, so after a city is chosen through
				// onCitySelected the newly chosen city goes with the store.
				DMStore store = (DMStore) parent.getAdapter()
						.getItem(position);
				Intent intent = new Intent();
				intent.putExtra("city", metro);
				intent.putExtra("store", store);
				intent.setClass(SelectMap.this, StoreDetailActivity.class);
				startActivity(intent);
			}
		});
		
		
		viewall.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("city", metro);
				intent.putExtra("province", province);
				intent.putExtra("force", true);
				intent.setClass(SelectMap.this, StoreMapActivity.class);
				startActivity(intent);
			}
		});
	}
	
	@Override
	public boolean onCitySelected(City cityInfo) {
		// Offline, the selection is dropped entirely: metro, the button text and the list stay as
		// they were.
		if (Utils.isNetworking(this)) {
			metro = cityInfo;
			search.setText(metro.getName());
			new GetStoreAsyncTask(adapter, metro.getId(), tview, list, pd)
					.execute();
		} else {
			Toast.makeText(this, R.string.networking, Toast.LENGTH_SHORT)
					.show();
		}
		return false;
	}

	@Override
	public boolean onProvinceSelected(Province value) {
		// The city popup is anchored to the title button and loads the cities of the chosen
		// province; the chosen city comes back through onCitySelected.
		LocationPopup.CityPopup popup = new LocationPopup.CityPopup(search, value.getId());
		popup.setOnCitySelectListener(this);
		popup.showLikePopDownMenu();
		return false;
	}
	
	@Override
	public void onDestroy(){
		super.onDestroy();
		// Dismissing the dialog here keeps it from outliving the activity's window.
		if(pd!=null)
			pd.dismiss();
	}
}
