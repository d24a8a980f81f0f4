/*
 * Edit form for member data with linked province, city and district spinners. Provinces load
 * asynchronously into _provinceAdapter. Picking a province saves its id and calls getCity, which
 * attaches a new city adapter and loads the cities for that id. Picking a city does the same for
 * districts through getDistrict, and picking a district saves disid. Each selection listener casts
 * the adapter item to its model type, so each adapter must return Province, City or District
 * items.
 */
package com.seldevan.mybbg.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.seldevan.mybbg.R;
import com.seldevan.mybbg.adapter.CityAdapter;
import com.seldevan.mybbg.adapter.DistrictsAdapter;
import com.seldevan.mybbg.adapter.ProvinceAdapter;
import com.seldevan.mybbg.adapter.ProvinceSpinnerAdapter;
import com.seldevan.mybbg.model.City;
import com.seldevan.mybbg.model.District;
import com.seldevan.mybbg.model.Province;
import com.seldevan.mybbg.task.CityAsyncTask;
import com.seldevan.mybbg.task.DistrictsAsyncTask;
import com.seldevan.mybbg.task.ProvincesAsyncTask;

/**

 * 修改会员信息
 *
 */
public class VipData1 extends Fragment
{
	Spinner city;
	ProvinceAdapter _provinceAdapter;
	CityAdapter cityadapter;
	DistrictsAdapter disadapter;
	Spinner district;
	int provinceid;
	int cityid;
	int disid;
	String phones;
	String emails;
	String address;
	String zip;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		View view=inflater.inflate(R.layout.changdata, container, false);
		Spinner province = (Spinner) view.findViewById(R.id.pro);
	    city = (Spinner)view.findViewById(R.id.city);
		Button button=(Button)view.findViewById(R.id.submit);
		EditText  phoneEdit = (EditText) view.findViewById(R.id.phones);
		EditText emailEdit= (EditText) view.findViewById(R.id.emails);
		EditText addressEdit= (EditText) view.findViewById(R.id.Address);
		EditText zipEdit= (EditText) view.findViewById(R.id.zip);
		district = (Spinner)view.findViewById(R.id.district);
		_provinceAdapter = new ProvinceSpinnerAdapter(getActivity());
		// The task fills the adapter it is given; attaching the adapter after execute is fine
		// because the results arrive later on the UI thread.
		ProvincesAsyncTask loadProvinces = new ProvincesAsyncTask(_provinceAdapter);
		loadProvinces.execute();
		province.setAdapter(_provinceAdapter);
		province.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				Province mProvince = (Province) parent.getAdapter().getItem(position);
				provinceid=mProvince.getId();
				// Replacing the city adapter discards the old city list; the district spinner
				// keeps its old list until a city selection fires on the new one.
				getCity();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
		city.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				City ct=(City) parent.getAdapter().getItem(position);
				cityid=ct.getId();
				getDistrict();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
		district.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				District dis = (District) parent.getAdapter().getItem(position);
			    disid=dis.getId();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
		return view; 
	}
	public void getCity()
	{
		// A fresh adapter is made on each call instead of clearing the old one, so a slow load for
		// an earlier province fills an adapter that is no longer attached.
		cityadapter = new CityAdapter(getActivity());
		 city.setAdapter(cityadapter);
		 CityAsyncTask loadcity = new CityAsyncTask(cityadapter, provinceid);
		 loadcity.execute();
	}
	public void getDistrict()
	{
		// Same pattern as getCity: an earlier city's late results go to the detached adapter.
		disadapter = new DistrictsAdapter(getActivity());
		district.setAdapter(disadapter);
		DistrictsAsyncTask loaddistrict= new DistrictsAsyncTask(disadapter, cityid);
		loaddistrict.execute();
	}

}
