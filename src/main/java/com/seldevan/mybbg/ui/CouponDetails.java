/*
 * Shows one coupon passed in the launching intent under "event" and lets the user download a code
 * for it. onCreate fills the text views from the coupon and starts the large image download, and
 * it hides the download button outside the coupon's start-to-end window. Pressing download needs a
 * network and a non-zero id. A signed-out user is sent to sign-in for a result, and an OK return
 * triggers the same code request. That request runs on a background task that calls the coupon
 * code service and toasts either success or the shared message in G.DMMessage.
 */
package com.seldevan.mybbg.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.seldevan.mybbg.R;
import com.seldevan.mybbg.async.GetCouponCodeService;
import com.seldevan.mybbg.model.Code;
import com.seldevan.mybbg.model.Event;
import com.seldevan.mybbg.model.G;
import com.seldevan.mybbg.model.Mrefs;
import com.seldevan.mybbg.task.ImageDownloader;
import com.seldevan.mybbg.ui.widget.MAImageButton;
import com.seldevan.mybbg.util.Utils;

import java.util.Date;

public class CouponDetails extends DetailsActivity {

	private int id;
	private TextView coupon_number;
	ImageView picture;
	ProgressBar spinner;
	ImageDownloader imageDownloader = new ImageDownloader();
	String mref = Mrefs.MREF;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ticketslist);
		
		MAImageButton couponDownload = (MAImageButton) findViewById(R.id.title_btn1);
		couponDownload.setVisibility(View.VISIBLE);
		couponDownload.setText(R.string.download);

		MAImageButton back = (MAImageButton)findViewById(R.id.title_btn4);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				finish();
			}});
		((TextView)this.findViewById(R.id.title)).setText(R.string.coupon_detail);
			// The launching intent must carry an Event under "event"; the id read here is what the
			// download request later sends.
			Event coupon = (Event) getIntent().getSerializableExtra("event");
			id = coupon.getId();

		TextView date = (TextView) findViewById(R.id.date);
		date.setText(Utils.dateRangeString(coupon.getStartDate(), coupon.getEndDate()));
		Date now = new Date();
		// Example: a coupon running from the 1st to the 10th opened on the 11th is after its end
		// date, so the button is hidden; the exact start or end instant counts as inside because
		// before and after are strict.
		if(now.before(coupon.getStartDate()) || now.after(coupon.getEndDate())) {
			couponDownload.setVisibility(View.GONE);
		}
		
		TextView name = (TextView) findViewById(R.id.name);
		coupon_number = (TextView) findViewById(R.id.view);
		TextView highlight = (TextView) findViewById(R.id.price);
		picture = (ImageView) findViewById(R.id.image);
		
		couponDownload.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isNetworking()) {
					// An id of 0 is treated as no coupon, so the click then does nothing.
					if (id != 0)
						addCode();
				} else {
					Toast.makeText(CouponDetails.this, R.string.networking, Toast.LENGTH_LONG).show();
				}
			}
		});
		name.setText(coupon.getName());
		highlight.setText(coupon.getOffer());
		coupon_number.setText(coupon.getDescription());
		if (isNetworking()){
			// The spinner is only looked up when online, so it stays null offline, which is why
			// onPostExecute checks it.
			spinner = (ProgressBar) findViewById(R.id.progress);
			download(coupon.getLargeImageUrl(),picture);
		}else{
			Toast.makeText(this, R.string.networking, Toast.LENGTH_LONG).show();
		}
	}

	protected void addCode() {
		if (Utils.isLoggedIn()) {
			getCode();
		} else {
			Intent intent = new Intent();
			intent.setClass(this, SignInActivity.class);
			startActivityForResult(intent, 0);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any OK return from sign-in retries the request; requestCode is not checked.
		if (resultCode == RESULT_OK) {
			getCode();
		}
	}

	public void getCode() {
		// Uses Mrefs.MREF directly; the mref field is set from the same value.
		GetCouponCodeAsyncTask loadFeedData=new GetCouponCodeAsyncTask(Mrefs.MREF,id);
		loadFeedData.execute();
	}
	
	public class GetCouponCodeAsyncTask extends AsyncTask<Void, Void, Code> {
		private int activityId;
		private String mref;
		
		public GetCouponCodeAsyncTask(String mref, int activityId)
		{
			this.activityId = activityId;
			this.mref = mref;
		}
		@Override
		protected Code doInBackground(Void... params) {
			GetCouponCodeService service = new GetCouponCodeService();
			return service.getCouponCode(mref, activityId);	
		}
		
		@Override
		protected void onPostExecute(Code result) {
			if (result != null){
				Toast.makeText(CouponDetails.this, R.string.download_success, Toast.LENGTH_SHORT).show();
				if (spinner != null)
					spinner.setVisibility(View.GONE);
			}else{
				Toast.makeText(CouponDetails.this, G.DMMessage, Toast.LENGTH_SHORT).show();
			}
		}
    }

	@Override
	protected int getImageWidth() {
		return getResources().getDimensionPixelSize(R.dimen.detail_image_width);
	}

	@Override
	protected int getImageHeight() {
		return getResources().getDimensionPixelSize(R.dimen.detail_image_width);
	}

	@Override
	protected int contentViewId() {
		return R.layout.ticketslist;
	}

	@Override
	protected int titleId() {
		return R.string.coupon_detail;
	}
}
