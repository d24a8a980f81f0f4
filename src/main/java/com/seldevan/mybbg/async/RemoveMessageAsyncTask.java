/*
 * Deletes a message off the UI thread through RemoveService. Back on the UI thread, it closes the
 * calling screen and shows a toast telling whether the delete worked.
 */
package com.seldevan.mybbg.async;

import com.seldevan.mybbg.model.G;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

public class RemoveMessageAsyncTask extends AsyncTask<Void, Void, String> {

	private String mref;
	private int id;
	  /**
	   * This must be an Activity, because onPostExecute casts it to one to set a result and
	   * finish.
	   */
	  Context context;
	public RemoveMessageAsyncTask(String mref,int id ,Context context) {
		super();
		this.mref = mref;
		this.id = id;
	    this.context = context;
	}

	@Override
	protected String doInBackground(Void... params) {
		RemoveService service = new RemoveService(G.BBGWebService);
		return service.removeMessage(this.mref, this.id);
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// removeMessage only ever returns "0" or null, so this test separates success from every
		// kind of failure.
		if ((result != null)&&(result.equals("0"))){
			   Intent intent = new Intent();
		        ((Activity) this.context).setResult(0, intent);
				((Activity) context).finish();
			Toast.makeText(this.context, "删除成功", Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(this.context, "删除失败", Toast.LENGTH_LONG).show();
		}
	}
}
