/*
 * Lets a user rate a store, add a comment and check in there. The store id comes from the "id"
 * extra, and listeners keep the rating and the remaining-character count current. Tapping the
 * title button copies the comment, then checks in at once or, if the user is not logged in, opens
 * SignInActivity and checks in when it returns RESULT_OK. CheckAsyncTask calls
 * CheckService.checkIn off the main thread, shows a toast and closes the screen on either outcome.
 * getLocation fills x and y from the last known GPS or network fix.
 */
package com.seldevan.mybbg.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.seldevan.mybbg.App;
import com.seldevan.mybbg.R;
import com.seldevan.mybbg.async.CheckService;
import com.seldevan.mybbg.model.Mrefs;
import com.seldevan.mybbg.ui.widget.MAImageButton;
import com.seldevan.mybbg.util.Utils;

public class CheckIn extends Activity {
	private TextView _remainingChars;
	private EditText _comment;
	private LinearLayout mLinearLayout;
	
	/**
	 * Read once from the "id" extra in onCreate; the intent must carry extras or that read throws.
	 */
	private int _storeId;
	
	/**
	 * Whole stars only, 0 until the user moves the bar; for example 3.5 stars gives 3.
	 */
	int _rating;
	
	/**
	 * Captured when the button is tapped, not on each keystroke.
	 */
	String _message;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.checkin);
		
		TextView title = (TextView) findViewById(R.id.title);
		title.setText(R.string.store_checkin);
		
		MAImageButton back=(MAImageButton) findViewById(R.id.title_btn4);
		back.setVisibility(View.VISIBLE);
	      MAImageButton checkin=(MAImageButton) findViewById(R.id.title_btn1);
	      checkin.setVisibility(View.VISIBLE);
	      checkin.setText("签到");
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				   CheckIn.this.finish();
				
			}
		});
		mLinearLayout=(LinearLayout) findViewById(R.id.linearLayout_focus);
		
		_remainingChars = (TextView) findViewById(R.id.remaining_chars);
		// Called before the watcher is attached so the counter shows the full 140 from the start.
		setRemainingChars(0);
		_comment = (EditText) findViewById(R.id.messages);
		_comment.addTextChangedListener(txwatcher);

		RatingBar bar = (RatingBar) findViewById(R.id.ratingbar);

		Button button = (Button) findViewById(R.id.checkin);
		Intent intent = getIntent();
		_storeId = intent.getExtras().getInt("id");
		bar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating,
					boolean fromUser) {
				_rating = (int) Math.floor(rating);
			}
		});

		checkin.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (Utils.isNetworking(CheckIn.this)) {
					_message = _comment.getText().toString();
					checkInStore();
				} else {
					Toast.makeText(CheckIn.this, R.string.networking,
						Toast.LENGTH_LONG).show();
				}	
			}
		});
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Focus moves to the layout on each resume, so the comment box never starts out focused.
		_comment.clearFocus();
		mLinearLayout.requestFocus();
	}
	
	private TextWatcher txwatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			setRemainingChars(s.length());
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}
		
		@Override
		public void afterTextChanged(Editable s) {
		}
	};
	
	private void setRemainingChars(int count) {
		// Shows 140 minus the current length; nothing here limits the text, so 150 characters show
		// -10.
		String text = String.format(getResources().getString(R.string.remaining_chars), 140 - count);
		_remainingChars.setText(text);
		
	}
	
	private void checkInStore() {
		// When the user is not logged in, the check-in waits for onActivityResult.
		if (Utils.isLoggedIn()) {
			checkThis();
		} else {
			Intent intent = new Intent();
		    intent.setClass(this, SignInActivity.class);
		    startActivityForResult(intent, 0);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any request code is accepted; a cancelled sign-in leaves the screen open without
		// checking in.
		if (resultCode == Activity.RESULT_OK) {
			checkThis();
		}
	}
	
	/*
	 * Check-In the store the user is now at
	 */
	private void checkThis() {
		// Sends Mrefs.MREF with the rating and the message captured at the last tap.
		CheckAsyncTask loadFeedData = new CheckAsyncTask(Mrefs.MREF, _rating, _message, _storeId);
		loadFeedData.execute();
	}
	/**
	 * x holds latitude and y longitude; both stay 0.0 until getLocation finds a fix.
	 */
	double x,y;
	public void getLocation(){
		LocationManager locationManager = (LocationManager) this
				.getSystemService(Context.LOCATION_SERVICE);
		// 从gps获取经纬度
		// 查找到服务信息
		Criteria c = new Criteria();
		c.setAccuracy(Criteria.ACCURACY_FINE); // 高精度
		locationManager.getBestProvider(c, true);
		Location location = locationManager
				.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		// The GPS fix is used first and the network fix only when GPS has none; with neither, x
		// and y keep their earlier values.
		if (location != null) {
			x = location.getLatitude(); // 纬度
			y = location.getLongitude(); // 经度

		} else {
			location=locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			if (location != null) {
				x = location.getLatitude(); // 纬度
				y = location.getLongitude(); // 经度
			}
			
		}
	}
	
	class CheckAsyncTask extends AsyncTask<Void, Void, String> {
		private String _mref;
		private int rate;
		private String comment;
		private int storeId;
	
		public CheckAsyncTask(String mref, int rate, String message, int id) {
			_mref = mref;
			this.rate = rate;
			storeId = id;
			comment = message;
		}
	
		@Override
		protected String doInBackground(Void... params) {
			CheckService checkService = new CheckService();
			return checkService.checkIn(_mref, storeId, comment, rate);
		}
	
		@Override
		protected void onPostExecute(String result) {
			// A null result shows the failure text, and any other result is shown as returned;
			// both paths close the activity.
			if(result == null) {
				Toast.makeText(App.getAppContext(), R.string.failed_checkin, Toast.LENGTH_SHORT).show();
				CheckIn.this.finish();
			} else {
				Toast.makeText(App.getAppContext(), result, Toast.LENGTH_SHORT).show();
				CheckIn.this.finish();
			}
		}
	}
}
