/*
 * Coupon detail screen built on DetailsActivity. It reads the coupon's name, start date, image
 * URL, offer, description, code number, status and id from the intent extras, fills the text
 * views, and draws the code number as a barcode bitmap. The coupon image is downloaded only when
 * online. Delete confirms, then runs the inner RemoveCouponRedeemTask off the main thread; on a
 * "0" reply it closes the screen with RESULT_CANCELED. The finish button closes with RESULT_OK, so
 * the caller can tell the two exits apart.
 */
package com.seldevan.mybbg.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.seldevan.mybbg.R;
import com.seldevan.mybbg.async.RemovedCodeService;
import com.seldevan.mybbg.model.Mrefs;
import com.seldevan.mybbg.ui.widget.MAImageButton;
import com.seldevan.mybbg.util.Utils;

public class MyCollectList extends DetailsActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		MAImageButton delete = (MAImageButton) findViewById(R.id.title_btn1);
		delete.setVisibility(View.VISIBLE);
		delete.setText("删除");

		MAImageButton finish = (MAImageButton) findViewById(R.id.title_btn4);
		finish.setVisibility(View.VISIBLE);

		TextView date = (TextView) findViewById(R.id.date);
		TextView name = (TextView) findViewById(R.id.name);
		TextView offer = (TextView) findViewById(R.id.price);
		TextView desc = (TextView) findViewById(R.id.desc);
		TextView num = (TextView) findViewById(R.id.num);
		TextView type = (TextView) findViewById(R.id.type);
		ImageView image = (ImageView) findViewById(R.id.image);
		ImageView code = (ImageView) findViewById(R.id.code);

		Intent intent = getIntent();
		// 获得传过来的参数
		Bundle data = intent.getExtras();

		String names = data.getString("name");
		String st = data.getString("start");
		String images = data.getString("image");
		String offers = data.getString("offer");
		String descs = data.getString("desc");
		String nums = data.getString("num");
		// getInt returns 0 for a missing key, and the status check below shows 0 with the fallback
		// label.
		int types = data.getInt("type");
		// The id is final so the delete dialog's callback can capture it.
		final int id = data.getInt("id");

		delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Offline users get a toast instead of the confirmation dialog.
				if(Utils.isNetworking(MyCollectList.this)){
					new AlertDialog.Builder(MyCollectList.this)
					.setTitle("是否确定删除")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							RemoveCouponRedeemTask loadFeedData = new RemoveCouponRedeemTask(Mrefs.MREF, id, MyCollectList.this);
							loadFeedData.execute();
						}
					}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}).show();
				}else{
					Toast.makeText(MyCollectList.this,R.string.networking, Toast.LENGTH_LONG).show();
				}
			}
		});

		finish.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// RESULT_OK marks a plain close, as opposed to the RESULT_CANCELED that follows a
				// successful delete.
				setResult(RESULT_OK, intent);
				finish();
			}
		});

		date.setText(st);
		name.setText(names);
		offer.setText(offers);
		// The barcode encodes the nums string at 320 by 200 pixels. BarcodeCreater is used without
		// an import, so it resolves in this package.
		Bitmap bitmap = BarcodeCreater.creatBarcode(getApplicationContext(),
				nums, 320, 200, false);
		code.setImageBitmap(bitmap);

		// Status codes map to labels: 1 shows unused, 2 consumed and 3 expired. Any other value,
		// including 0 from a missing extra, shows the updating label.
		if (types == 1) {
			type.setText("未使用");
		} else if (types == 2) {
			type.setText("已消费");
		} else if (types == 3) {
			type.setText("已过期");
		} else {
			type.setText("更新中");
		}

		desc.setText(descs);
		num.setText(nums);

		// This check uses the isNetworking inherited from DetailsActivity, not Utils.isNetworking
		// as in the delete handler.
		if(isNetworking()){
			download(images, image);
		}else{
			Toast.makeText(this,R.string.networking, Toast.LENGTH_LONG).show();
		}

	}

	@Override
	protected int getImageWidth() {
		return getResources().getDimensionPixelSize(
				R.dimen.detail_image_width);
	}

	@Override
	protected int getImageHeight() {
		// It reads the same width dimension as getImageWidth, so the requested image size is
		// square.
		return getResources().getDimensionPixelSize(
				R.dimen.detail_image_width);
	}

	@Override
	protected int contentViewId() {
		return R.layout.mycollectlist;
	}

	@Override
	protected int titleId() {
		return R.string.coupon_detail;
	}
	
	/**
	 * As an inner class, the task calls the enclosing activity's setResult and finish from
	 * onPostExecute. The context field is used only for the toasts.
	 */
	class RemoveCouponRedeemTask extends AsyncTask<Void, Void, String>{

		private String mref;
		private int id;
		Context context;
		public RemoveCouponRedeemTask(String mref, int id ,Context context){
			this.mref = mref;
			this.id = id;
			this.context = context;
		}
		@Override
		protected String doInBackground(Void... params) {
			// Runs on the background thread, and the service's string reply goes to onPostExecute
			// unchanged.
			return new RemovedCodeService().removeCouponRedeem(mref, id);
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Only the exact reply "0" counts as success. The null check comes first so equals is
			// never called on null; null or any other text shows the failure toast and leaves the
			// screen open.
			if(result != null && result.equals("0")){
				Intent intent = new Intent();
				// RESULT_CANCELED signals the deletion exit to the caller, separate from the
				// finish button's RESULT_OK.
				setResult(RESULT_CANCELED, intent);
				finish();
				Toast.makeText(context, "删除成功", Toast.LENGTH_LONG).show();
			}else{
				Toast.makeText(context, "删除失败", Toast.LENGTH_LONG).show();
			}
		}
		
	}

}
