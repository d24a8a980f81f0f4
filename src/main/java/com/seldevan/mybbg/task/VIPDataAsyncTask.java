/*
 * Loads a member's Vip record for a given reference off the UI thread and hands it to a
 * VIPDataListener. The three-argument constructor shows a loading dialog while the task is being
 * built, so it must be created on the UI thread.
 */
package com.seldevan.mybbg.task;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.seldevan.mybbg.async.VipDataService;
import com.seldevan.mybbg.model.Vip;

public class VIPDataAsyncTask extends AsyncTask<Void, Void, Vip>{
	private String mymref;
	VIPDataListener _listener = null;
	ProgressDialog _pd;
	
	public VIPDataAsyncTask(String mref,VIPDataListener listener){
		mymref = mref;
		_listener = listener;
	}
	
	public VIPDataAsyncTask(String mref,VIPDataListener listener,ProgressDialog pd){
		mymref = mref;
		_pd = pd;
		_pd.setMessage("读取中...");
		_pd.show();
		_listener = listener;
	}
	
	@Override
	protected Vip doInBackground(Void... params) {
		
		Vip vip = null;
		try{		  
			vip = new VipDataService().getUserInfo(mymref);
		}catch(Exception e){}

		return vip;
	}
	
	@Override
	protected void onPostExecute(Vip result) {
		super.onPostExecute(result);
		if(_listener != null){
			_listener.hasResult(result);
		}else{
			if(_pd != null){
				_pd.hide();
			}
		}
	}
	

}
