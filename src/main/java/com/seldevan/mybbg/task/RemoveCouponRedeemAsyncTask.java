/*
 * Asks RemovedCodeService to delete one coupon redemption, by id, for a member reference, then
 * shows the outcome in a long toast on the UI thread.
 */
package com.seldevan.mybbg.task;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.seldevan.mybbg.async.RemovedCodeService;

public class RemoveCouponRedeemAsyncTask extends AsyncTask<Void, Void, String>{
	String mref;
	private int id;
	Context context;
	public RemoveCouponRedeemAsyncTask(String mref, int id, Context context){
		this.id = id;
		this.context = context;
		this.mref = mref;
	}

	@Override
	protected String doInBackground(Void... params) {
		return new RemovedCodeService().removeCouponRedeem(mref,id);
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// Only the exact string "0" counts as success; null or any other reply shows "删除失败"
		// (delete failed). Testing for null first keeps equals from throwing.
		if(result != null && result.equals("0")){
			Toast.makeText(context, "删除成功", Toast.LENGTH_LONG).show();
		}else{
			Toast.makeText(context, "删除失败", Toast.LENGTH_LONG).show();
		}
	}
	
	
}
