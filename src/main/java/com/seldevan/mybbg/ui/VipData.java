/*
 * Shows the member's profile: card number, name, phone, email, address, zip and ID card with its
 * middle digits masked. When online, the data comes from the cached G.VIP if set, otherwise from a
 * VipDataAsyncTask keyed by Mrefs.MREF. onResume also starts a fetch on every resume. The change
 * button sends the shown values and the address ids saved by setInfo to ChangeData. Any exception
 * in setInfo is swallowed, so the fields after the failing step keep their previous text.
 */
package com.seldevan.mybbg.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.seldevan.mybbg.R;
import com.seldevan.mybbg.async.VipDataService;
import com.seldevan.mybbg.db.StoreFinder;
import com.seldevan.mybbg.model.Address;
import com.seldevan.mybbg.model.G;
import com.seldevan.mybbg.model.Mrefs;
import com.seldevan.mybbg.model.Vip;
import com.seldevan.mybbg.util.Utils;

/**
 * 会员的个人资料
 *
 */
public class VipData extends Fragment
{

	TextView cardNum;
	TextView name;
	TextView phone;
	TextView email;
	TextView add;
	TextView zip;
	TextView card;
	String mref;
	String ads;
	int proid;
	int cityid;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		/**取得MREF*/
		View views=inflater.inflate(R.layout.vipdata, container, false);		
		StoreFinder finder=StoreFinder.getInstance(getActivity());
		mref=finder.fetchMac();
		cardNum=(TextView)views.findViewById(R.id.cardNum);
		name=(TextView)views.findViewById(R.id.name);
		phone=(TextView)views.findViewById(R.id.phone);
		email=(TextView)views.findViewById(R.id.email);
		add=(TextView)views.findViewById(R.id.add);
		zip=(TextView)views.findViewById(R.id.zip);
		card=(TextView)views.findViewById(R.id.card);
		Button change=(Button)views.findViewById(R.id.change);
		change.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// ads, proid and cityid are set only by setInfo when an address exists; until then
				// they are null and 0.
				Intent intent=new Intent();
				Bundle b=new Bundle();
				b.putString("phone", phone.getText().toString());
				b.putString("email", email.getText().toString());
				b.putString("ads", ads);
				b.putInt("proid", proid);
				b.putInt("cityid", cityid);
				b.putString("zip", zip.getText().toString());
				intent.putExtras(b);
				intent.setClass(getActivity(), ChangeData.class);
				startActivity(intent);
			}
		});
		// This check guards only the load done here; onResume still starts a fetch whether or not
		// the device is online.
		if(Utils.isNetworking(getActivity()))
		{
			if(G.VIP != null)
			{
				try {
					setInfo(G.VIP);
				} catch (Exception e) {
				}
			}
			else
			{
				VipDataAsyncTask loadFeedData = new VipDataAsyncTask(Mrefs.MREF);
				loadFeedData.execute();
			}
			
		}
		else
		{
			Toast.makeText(getActivity(), "无网络连接",Toast.LENGTH_LONG).show();
		}
		return views;
	}
	void setInfo(Vip result)
	{
		String idCard = result.getIDCardNumber().toString();
		// Keeps the first 10 characters and everything from index 14 on, e.g. "ABCDEFGHIJKLMNOPQR"
		// becomes "ABCDEFGHIJ****OPQR". An ID shorter than 14 characters throws here, before any
		// other field is filled.
		String hiddenNum = idCard.substring(0, 10) + "****" + idCard.substring(14);
		card.setText(hiddenNum);
		name.setText(result.getName().toString());
		phone.setText(result.getPhone().toString());
		Address adds=result.getAddress();
		if(adds!=null){
		 ads=adds.getStreet().toString();
		 proid=adds.getProvince().getId();
		 cityid=adds.getCity().getId();
		
		add.setText(adds.getProvince().getName().toString()+adds.getCity().getName().toString()+adds.getDistrict().getName().toString()+adds.getStreet().toString());
		}
		email.setText(result.getEmail().toString());
		if(adds!=null)
		zip.setText(adds.getZip()+"");
		cardNum.setText(result.getCardNum().toString());
	}
	/**
	 * Task for get data list
	 */
	class VipDataAsyncTask extends AsyncTask<Void, Void, Vip> {
		private String mymref;

		public VipDataAsyncTask(String mref) {
			mymref=mref;
		}

		protected Vip doInBackground(Void... args) {
			// Runs off the UI thread. A null result makes setInfo throw on its first line, and
			// onPostExecute's empty catch drops the error.
			return new VipDataService().getUserInfo(mymref);
		}
		protected void onPostExecute(Vip result) {
			try {
				setInfo(result);
			} catch (Exception e) {
			}
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		// Fetches again on every resume, so returning from ChangeData reloads the profile from the
		// service.
		VipDataAsyncTask loadFeedData = new VipDataAsyncTask(Mrefs.MREF);
		loadFeedData.execute();
	}
}
