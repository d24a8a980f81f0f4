/*
 * Submits a user's contact and region details in the background while a progress dialog is shown,
 * then reports the outcome on the UI thread. The constructor captures every value. onPreExecute
 * shows the dialog, and doInBackground passes the values to UpdateUserInfoService in the same
 * order. onPostExecute shows the G.UserMessage toast and closes the calling activity only when the
 * service answered "0".
 */
package com.seldevan.mybbg.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.seldevan.mybbg.async.UpdateUserInfoService;
import com.seldevan.mybbg.model.G;

public class UpdateUserInfoAsyncTask extends AsyncTask<Void, Void, String> {
    private String mref;
    private String phone;
    private String email;
    private String address;
    private int provinceId;
    private int cityId;
    private int districtId;
    private String postcode;
    Activity ac;
    ProgressDialog bar;

    public UpdateUserInfoAsyncTask(String mref, String phone, String email,int provinceId,int cityId,
    		int districtId,String address,String postcode,Activity ac,ProgressDialog pd){
    	this.mref = mref;
    	this.phone = phone;
    	this.email = email;
    	this.address = address;
    	this.provinceId = provinceId;
    	this.cityId = cityId;
    	this.districtId = districtId;
    	this.postcode = postcode;
    	this.ac = ac;
    	bar = pd;
    }
    
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Runs on the UI thread before doInBackground starts, so the dialog stays visible for the
        // whole request.
        bar.setMessage("更新中...");
        bar.show();
    }
    
    @Override
    protected String doInBackground(Void... params) {
    	UpdateUserInfoService updateUserInfoService = new UpdateUserInfoService();
        //提交更新的用户信息
        return updateUserInfoService.updateUserInfo(mref,phone, email, provinceId, cityId, 
        		districtId, address, postcode);
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        //返回数据为0 表示更新成功
        if (result != null&&result.equals("0")){
        	Toast.makeText(ac, G.UserMessage, Toast.LENGTH_SHORT).show();
    		ac.finish();
    	}
    	else{
    		Toast.makeText(ac, G.UserMessage, Toast.LENGTH_SHORT).show();
    	}
        bar.hide();
    }
}
