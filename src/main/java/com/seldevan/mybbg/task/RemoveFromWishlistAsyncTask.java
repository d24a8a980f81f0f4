/*
 * Deletes one wish-list entry by id through a RemoveService built with the base address
 * G.BBGWebService. It then shows a long toast saying whether the deletion succeeded.
 */
package com.seldevan.mybbg.task;

import com.seldevan.mybbg.model.G;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.seldevan.mybbg.async.RemoveService;

public class RemoveFromWishlistAsyncTask extends
		AsyncTask<Void, Void, String> {
	private String mref;
	private int id;
	Context context;
	public RemoveFromWishlistAsyncTask(String mref, int id , Context context) {
		this.mref = mref;
		this.id = id;
		this.context = context;
	}

	@Override
	protected String doInBackground(Void... params) {
		return (new RemoveService(G.BBGWebService).removeFromWishlist(mref, id));
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// Success means the reply is exactly "0"; a null reply, for instance, falls through to the
		// failure toast.
		if(result != null && result.equals("0")){
			Toast.makeText(context, "删除成功", Toast.LENGTH_LONG).show();
		}else{
			Toast.makeText(context, "删除失败", Toast.LENGTH_LONG).show();
		}
	}
}
