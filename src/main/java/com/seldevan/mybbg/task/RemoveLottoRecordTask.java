/*
 * Removes one lotto record by id for a member reference through RemoveLottoRecordService on a
 * worker thread. It then shows "删除成功" or "删除失败" as a long toast.
 */
package com.seldevan.mybbg.task;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.seldevan.mybbg.async.RemoveLottoRecordService;

public class RemoveLottoRecordTask extends AsyncTask<Void, Void, String> {

	String mref;
	int id;
	Context context;
	
	public RemoveLottoRecordTask(String mref, int id, Context context) {
		super();
		this.mref = mref;
		this.id = id;
		this.context = context;
	}

	@Override
	protected String doInBackground(Void... params) {
		return new RemoveLottoRecordService().RemoveLottoRecord(mref, id);
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// "0" is the only success code; null is checked first, so a missing reply shows the
		// failure toast.
		if(result != null && result.equals("0")){
			Toast.makeText(context, "删除成功", Toast.LENGTH_LONG).show();
		}else{
			Toast.makeText(context, "删除失败", Toast.LENGTH_LONG).show();
		}
	}

}
