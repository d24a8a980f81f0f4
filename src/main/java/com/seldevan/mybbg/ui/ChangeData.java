/*
 * Lets a member edit contact and address details and submit them. Current values arrive as intent
 * extras and fill the text fields. Three spinners cascade: picking a province loads its cities
 * through getCity, and picking a city resets the district and loads its districts through
 * getDistrict, each into a fresh adapter that a background task fills. Submit reads the fields
 * back, checks the network, that no field is empty and the email form, then sends the values and
 * selected ids through UpdateUserInfoAsyncTask together with the progress dialog.
 */
package com.seldevan.mybbg.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.seldevan.mybbg.R;
import com.seldevan.mybbg.adapter.CitysAdapter;
import com.seldevan.mybbg.adapter.DistrictsAdapter;
import com.seldevan.mybbg.adapter.ProvinceAdapter;
import com.seldevan.mybbg.adapter.ProvinceSpinnerAdapter;
import com.seldevan.mybbg.db.StoreFinder;
import com.seldevan.mybbg.model.City;
import com.seldevan.mybbg.model.District;
import com.seldevan.mybbg.model.Mrefs;
import com.seldevan.mybbg.model.Province;
import com.seldevan.mybbg.task.CitysAsyncTask;
import com.seldevan.mybbg.task.DistrictsAsyncTask;
import com.seldevan.mybbg.task.ProvincesAsyncTask;
import com.seldevan.mybbg.task.UpdateUserInfoAsyncTask;
import com.seldevan.mybbg.ui.widget.MAImageButton;
import com.seldevan.mybbg.util.Utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 修改会员信息
 */
public class ChangeData extends Activity {
	Spinner city, district;
	ProvinceAdapter _provinceAdapter;
	/**
	 * provinceid, cityid and disid hold the ids that submit sends; the first two start from the
	 * extras, disid starts at 0, and each is replaced whenever its spinner reports a selection.
	 */
	int provinceid;
	CitysAdapter cityadapter;
	int cityid;
	DistrictsAdapter disadapter;
	int disid;
	String address, postcode;
	String email, phone;
	String mref;
	Context context = this;
	/**
	 * Created once in onCreate and passed to each update task started by submit.
	 */
	ProgressDialog pd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.changdata);
		Spinner province = (Spinner) findViewById(R.id.pro);
		pd = new ProgressDialog(this);
		city = (Spinner) findViewById(R.id.city);
		Button submit = (Button) findViewById(R.id.submit);
		TextView title = (TextView) findViewById(R.id.title);
		title.setText("修改资料");

		MAImageButton back = (MAImageButton) findViewById(R.id.title_btn4);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				ChangeData.this.finish();

			}
		});
		Intent intent = getIntent();

		// The launching screen must supply these extras; getExtras returning null would throw
		// here, and a missing int key reads as 0.
		Bundle data = intent.getExtras();
		phone = data.getString("phone");
		email = data.getString("email");
		address = data.getString("ads");
		postcode = data.getString("zip");
		provinceid = data.getInt("proid");
		cityid = data.getInt("cityid");

		Button finishs = (Button) findViewById(R.id.finishs);
		finishs.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ChangeData.this.finish();
			}
		});
		final EditText phones = (EditText) findViewById(R.id.phones);
		final EditText emails = (EditText) findViewById(R.id.emails);
		final EditText Address = (EditText) findViewById(R.id.Address);
		final EditText zips = (EditText) findViewById(R.id.zip);
		phones.setText(phone);
		emails.setText(email);
		Address.setText(address);
		zips.setText(postcode);
		district = (Spinner) findViewById(R.id.district);

		StoreFinder finder = StoreFinder.getInstance(ChangeData.this);
		mref = finder.fetchMac();

		_provinceAdapter = new ProvinceSpinnerAdapter(this);

		// The task fills this same adapter instance after it is attached below; once items appear,
		// the spinner's selection replaces the provinceid read from the extras and starts getCity.
		ProvincesAsyncTask loadProvinces = new ProvincesAsyncTask(
				_provinceAdapter);
		loadProvinces.execute();
		province.setAdapter(_provinceAdapter);
		province.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position,
					long id) {
				Province c = (Province) parent.getAdapter().getItem(
						position);
				// provinceid must be set before getCity, because CitysAsyncTask takes the id when
				// it is constructed.
				ChangeData.this.provinceid = c.getId();
				getCity();
				
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});


		city.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				City c = (City) parent.getAdapter().getItem(position);
				// Selecting a city reloads the district list for it; the old city's district no
				// longer applies.
				cityid = c.getId();
				disid = 0;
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
				District c = (District) parent.getAdapter().getItem(position);
				ChangeData.this.disid = c.getId();

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The fields are read at each tap, so the latest text is what gets checked and
				// sent.
				phone = phones.getText().toString();
				email = emails.getText().toString();
				address = Address.getText().toString();
				postcode = zips.getText().toString();

				if (Utils.isNetworking(ChangeData.this)) {
					// Only an exact empty string fails this check; a field holding just spaces
					// passes.
					if (!phone.equals("") && !email.equals("") && !address.equals("")
							&& !postcode.equals("")) {
						if (isEmail(email)) {
							
							// The ids are whatever the spinners last reported; disid is still 0 if
							// no district has been picked since the last city change.
							UpdateUserInfoAsyncTask task = new UpdateUserInfoAsyncTask(
									Mrefs.MREF, phone, email, provinceid, cityid,
									disid, address, postcode, ChangeData.this,
									pd);
							task.execute();
							

						} else {
							Toast.makeText(ChangeData.this, "邮箱格式不正确",
									Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(ChangeData.this, "带×号不能为空",
								Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(ChangeData.this, R.string.networking,
							Toast.LENGTH_SHORT).show();
				}

			}
		});
	}

	/**
	 * A fresh adapter drops the previous province's cities; a selection in the new list then leads
	 * on to getDistrict through the city listener.
	 */
	public void getCity() {
		cityadapter = new CitysAdapter(ChangeData.this);
		city.setAdapter(cityadapter);
		CitysAsyncTask loadcity = new CitysAsyncTask(cityadapter, provinceid);
		loadcity.execute();
	}

	/**
	 * Works like getCity, keyed by cityid, so stale districts vanish as soon as the city changes.
	 */
	public void getDistrict() {
		disadapter = new DistrictsAdapter(ChangeData.this);
		district.setAdapter(disadapter);
		DistrictsAsyncTask loaddistrict = new DistrictsAsyncTask(disadapter, cityid);
		loaddistrict.execute();
	}

	/**
	 * After the @ the value needs one or more labels each ending in a dot, then 2 to 4 letters or
	 * 1 to 3 digits, or a bracketed form of dotted numbers; a final part of a single letter fails
	 * the match.
	 */
	public boolean isEmail(String email) {
		String str = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
		Pattern p = Pattern.compile(str);
		Matcher m = p.matcher(email);

		return m.matches();
	}
}
