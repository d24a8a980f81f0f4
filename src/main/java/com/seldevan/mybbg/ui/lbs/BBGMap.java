/*
 * A fragment with a store-distribution list and a search button. Tapping a list row opens
 * StoreMapActivity for a fixed province and city chosen by row position, with "force" false. The
 * search button opens a province popup, then a city popup; the city chosen opens SelectMap with
 * "force" true. mProvince carries the chosen province from the first popup to the second.
 */
package com.seldevan.mybbg.ui.lbs;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.seldevan.mybbg.R;
import com.seldevan.mybbg.adapter.StoreDistributionAdapter;
import com.seldevan.mybbg.model.City;
import com.seldevan.mybbg.model.Province;
import com.seldevan.mybbg.ui.OnCitySelectListener;
import com.seldevan.mybbg.ui.OnProvinceSelectListener;
import com.seldevan.mybbg.ui.map.StoreMapActivity;
import com.seldevan.mybbg.ui.widget.MAImageButton;

public class BBGMap extends Fragment implements OnProvinceSelectListener ,OnCitySelectListener {

	public static final String TAG = BBGMap.class.getSimpleName();

	String Id;
	String Name;
	String X;
	String Y;
	City city;
	private MAImageButton search;
	/**
	 * Set by onProvinceSelected and read by onCitySelected. Row clicks replace it with a new
	 * Province.
	 */
	private Province mProvince;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.bbgmap, container,false);

		TextView txtTitle = (TextView) view.findViewById(R.id.title);
		txtTitle.setText(R.string.position_title);

		search = (MAImageButton) view.findViewById(R.id.title_btn4);
		search.setBackgroundResource(R.drawable.title_btn_submenu);
		search.setText(R.string.location_search);
		search.setVisibility(View.VISIBLE);
		search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The popup is anchored to the clicked button; the choice returns through
				// onProvinceSelected.
				LocationPopup.ProvincePopup popup = new LocationPopup.ProvincePopup(
						v);
				popup.setOnProvinceSelectListener(BBGMap.this);
				popup.showLikePopDownMenu();

			}
		});

		ListView lv = (ListView) view.findViewById(R.id.work_list);
		StoreDistributionAdapter adapter = new StoreDistributionAdapter(
				getActivity());

		lv.setAdapter(adapter);

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
	        mProvince = new Province();
				Intent intent;	
				String cityName = null;
				int provinceId = 0;
				String provinceName = null;
				float X=0; 
				float Y=0;	
				intent = new Intent();
				City metro=new City();		
			// Rows 0 to 3 each have their own entry; every other position falls through to the
			// default. X is longitude and Y latitude, as moveMap(City) reads them.
			switch (position) {
			case 0:
			provinceId = 430000;
			cityName = "长沙市";
			provinceName="湖南";
			X=112.9395f; 
			Y=28.257244f;
			break;
			
			case 1:
				provinceId = 360000;
				cityName = "南昌市";
				provinceName="江西";
				X=115.923996f; 
				Y=28.669296f;	
				break;
			
			case 2:
				provinceId = 500000;
				cityName = "重庆市";
				provinceName="重庆";
				X=106.55159f; 
				Y=29.563305f;	
				break;
			case 3:
				provinceId = 450000;
				cityName = "南宁市";
				provinceName="广西";
				X=108.36613f; 
				Y=22.817245f;	
				break;
			default:
				provinceId = 510000;
				cityName = "成都市";
				provinceName="四川";
				X=104.07227f; 
				Y=30.663465f;	
				break;
				}	
			metro.setName(cityName);
		    metro.setX(X);
		    metro.setY(Y);
		    // The city carries the province id as its own id.
		    metro.setId(provinceId);
		    mProvince.setId(provinceId);
		    mProvince.setName(provinceName);
	  		intent.putExtra("province", mProvince);
			intent.putExtra("city", metro);
			// Row clicks send force false; the search path in onCitySelected sends true.
			intent.putExtra("force", false);
			intent.setClass(getActivity(), StoreMapActivity.class);
			startActivity(intent);
				
			}
		});

		return view;
	}


	@Override
	public boolean onCitySelected(City city) {
		Intent intent = new Intent();
		intent.putExtra("city", city);
		// Sends the province saved by onProvinceSelected.
		intent.putExtra("province", mProvince);
		intent.putExtra("force", true);
		intent.setClass(getActivity(), SelectMap.class);

		startActivity(intent);
		// The return value goes back to the popup; false is always returned.
		return false;
	}
	@Override
	public boolean onProvinceSelected(Province province) {
		// Saved here because onCitySelected receives only the City.
		this.mProvince = province;
		LocationPopup.CityPopup popup = new LocationPopup.CityPopup(
				search, province.getId());
		popup.setOnCitySelectListener(this);
		popup.showLikePopDownMenu();
		return false;
	}

}
