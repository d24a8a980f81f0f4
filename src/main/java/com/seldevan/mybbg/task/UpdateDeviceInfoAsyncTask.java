/*
 * Sends the member reference, push token and OS type code to UpdateDeviceService on a worker
 * thread. The reply string goes to AsyncTask's default onPostExecute, which does nothing with it.
 */
package com.seldevan.mybbg.task;

import android.os.AsyncTask;

import com.seldevan.mybbg.async.UpdateDeviceService;

public class UpdateDeviceInfoAsyncTask extends AsyncTask<Void, Void, String> {
	private String mref;
	private String pushToken;
	private int osType;
	private int x;
	private int y;
	public UpdateDeviceInfoAsyncTask(String mref,String pushToken,int osType){
		this.mref=mref;
		this.pushToken=pushToken;
		this.osType=osType;
	}
	@Override
	protected String doInBackground(Void... params) {
		return new UpdateDeviceService().updateDeviceInfo(mref, pushToken, osType);
	}
}
