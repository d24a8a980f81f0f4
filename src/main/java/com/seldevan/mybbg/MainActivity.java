/*
 * Acts as the launch screen: onCreate records device identifiers, starts the push service and runs
 * UpdateDeviceInfoAsyncTask when a network is available, and onResume then steps through the
 * welcome screens to MainUI. That stepping is a small state machine kept in mResultCode, which
 * onActivityResult fills from whichever screen returned, so each onResume reacts to the screen
 * before it. A per-version launch counter in shared preferences decides whether the first-launch
 * path runs. The location and digest helpers work on their own, filling fields or returning
 * values.
 */
package com.seldevan.mybbg;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Menu;
import android.widget.Toast;

import com.seldevan.mybbg.db.BbgSQLiteOpenHelper;
import com.seldevan.mybbg.model.G;
import com.seldevan.mybbg.model.Mrefs;
import com.seldevan.mybbg.service.PushService;
import com.seldevan.mybbg.task.UpdateDeviceInfoAsyncTask;
import com.seldevan.mybbg.ui.ContentState;
import com.seldevan.mybbg.ui.MainUI;
import com.seldevan.mybbg.ui.Welcome;
import com.seldevan.mybbg.ui.Welcomes;
import com.seldevan.mybbg.util.DeviceUuidFactory;
import com.seldevan.mybbg.util.Utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MainActivity extends Activity {

	private String mref;
	private AsyncTask<Void, Void, Void> mRegisterTask;
	private String mDeviceID;
	private double latitude;
	private double longitude;
	/**
	 * onResume's launch flow runs only while this is false; onNewIntent sets it back to false.
	 */
	private boolean _notification = false;
	private String pushToken = "ssdfsf";
	

	/**
	 * Shows the "message" extra of a received broadcast as a long toast.
	 */
	private final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String newMessage = intent.getExtras().getString("message");
			Toast.makeText(context, newMessage, Toast.LENGTH_LONG).show();
		}
	};

	
	@Override
	protected void onNewIntent(Intent intent) {
		_notification = false;
	}
	
	/**
	 * Result code of the last screen started for result: 0 until one returns, then set to 1 by
	 * onResume once MainUI has been started.
	 */
	private int mResultCode = 0;
	private Intent mData = null;
	

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Context context = getApplicationContext();
		BbgSQLiteOpenHelper.getInstance(context);
		
		ConnectivityManager mConnectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
		
		mDeviceID = Settings.Secure.getString( getContentResolver(),Settings.Secure.ANDROID_ID);
		  
		final android.content.SharedPreferences.Editor editor = getSharedPreferences("BbgVipClub",MODE_PRIVATE).edit();
		editor.putString("deviceID", mDeviceID);
		// commit writes the Android ID synchronously, before the push service is started.
		editor.commit();
		
		PushService.actionStart(context);
		
		mref = new DeviceUuidFactory(context).getDeviceUuid().toString();
		
		Mrefs.MREF = mref;
		// Without an active network nothing is sent and nothing is retried here; only a toast is
		// shown.
		if(mNetworkInfo!=null && mNetworkInfo.isAvailable()){
			UpdateDeviceInfoAsyncTask loadFeedData = new UpdateDeviceInfoAsyncTask(mref,mDeviceID,1);
			loadFeedData.execute();
		}else{
			Toast.makeText(context, "无网络连接", Toast.LENGTH_LONG).show();
			System.out.println("mref= " + mref);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		if(!_notification){
			final SharedPreferences preferences = Utils.getSharedPre(G.SharedPreKey, G.SharedPreMode);
			final PackageManager manager = getPackageManager();
			PackageInfo info = null;
			try {
				
				info = manager.getPackageInfo(getPackageName(), 0);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			// The counter is keyed by the version name, so a newly installed version starts again
			// at 0 and takes the first-launch path; "count" is used only when package info cannot
			// be read.
			String countKey = "count";
			if(info != null)
				countKey = info.versionName;
			int count = preferences.getInt(countKey, 0);
			System.out.println(count);
			// First launch, traced: code 0 opens Welcome; RESULT_OK (-1) from it opens Welcomes;
			// -2 from that starts MainUI, stores count 1 and sets code 1. On the next resume the
			// count read is 1, so the later branch finishes this activity and stores 2. A
			// cancelled result is 0, so Welcome opens again.
			if (count == 0) {
			    // 如果为首次启动，则count为0
				// 判断是否显示欢迎界面
				if (mResultCode == 0) {
					// 跳转到引导界面
					Intent intent = new Intent(this, Welcome.class);
					startActivityForResult(intent, 0);
				} else if (mResultCode == RESULT_OK) {
					// 跳转到新版本欢迎界面
					Intent intent = new Intent(this, Welcomes.class);
					startActivityForResult(intent, 0);

				} else if (mResultCode == -2) {
	
					mResultCode = 1;
					Intent intent = new Intent(this, MainUI.class);
					SharedPreferences.Editor editor = preferences.edit();
					editor.putInt(countKey, count + 1);
					editor.commit();
					startActivity(intent);

				} else if (mResultCode == 1) {
					finish(); // 退出当前Activity并跳转到主屏幕
					SharedPreferences.Editor editor = preferences.edit();
					editor.putInt(countKey, count + 1);
					editor.commit();
				}
			
			
			} else {
			    // 不是首次启动
			  if (mResultCode == 0) { 
			    // Later launches skip Welcomes: RESULT_OK from Welcome starts MainUI without
			    // changing the count, and code 1 on the next resume finishes this activity and
			    // increments the count.
			    Intent intent = new Intent(this, Welcome.class); 
			    startActivityForResult(intent,0); 
			    } 
			    else if(mResultCode==RESULT_OK){
			    mResultCode = 1; 
			    Intent intent = new Intent(this, MainUI.class); 
			    startActivity(intent); 
			    } else if (mResultCode == 1) {
			    finish(); // 退出当前Activity并跳转到主屏幕
			    SharedPreferences.Editor editor = preferences.edit();
				editor.putInt(countKey, count+1);
				editor.commit();
			    } 
			}
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only stored here; onResume runs after this callback and acts on the value.
		mResultCode = resultCode;
		mData = data;
	}

	@Override
	protected void onDestroy() {
		// Resets shared status fields; an exception is printed so super.onDestroy still runs.
		try {
			G.AppStatus = 0;
			ContentState.GetInstance().set_currentPageIndex(1);
		} catch (Exception ex) {
			System.out.println(ex.toString());
		}

		super.onDestroy();

	}

	/**
	 * Reads only last known fixes into latitude and longitude; no new location updates are
	 * requested.
	 */
	public void getLocation() 
    {     
        //获取地理位置管理器 
         LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);      

        //设置位置参数 
         Criteria criteria = new Criteria();      
        criteria.setAccuracy(Criteria.ACCURACY_FINE);      

            //根据设置的Criteria对象，获取最符合此标准的provider对象 
        locationManager.getBestProvider(criteria,true);      
           // Tries the last GPS fix first, then the network provider; with neither fix latitude and
           // longitude keep their values.
           Location currentLocation = locationManager.getLastKnownLocation("gps");
           if(currentLocation!=null)
           {
               this.latitude=currentLocation.getLatitude();
               this.longitude =currentLocation.getLongitude();
           }
           else{
               currentLocation=locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
               if(currentLocation!=null)
               {
                   this.latitude=currentLocation.getLatitude();
                   this.longitude =currentLocation.getLongitude();
               }
           }
   }
	
	public String getMac() {
		WifiManager wifi = (WifiManager) getSystemService(Context.WIFI_SERVICE);
	    WifiInfo info = wifi.getConnectionInfo();
	    return info.getMacAddress();
	}
	
	/**
	 * Hashes the Wi-Fi MAC string with MD5 and returns the first 24 of its 32 hex digits in upper
	 * case; if MD5 is unavailable the process exits.
	 */
	private String getMD5Str() {
		   
	    MessageDigest messageDigest = null;
	    try {
	        messageDigest = MessageDigest.getInstance("MD5");
	        messageDigest.reset();
	        messageDigest.update(getMac().getBytes("UTF-8"));
	    } catch (NoSuchAlgorithmException e) {
	           
	        System.out.println("NoSuchAlgorithmException caught!");
	        System.exit(-1);
	    } catch (UnsupportedEncodingException e) {
	        e.printStackTrace();
	    }
	    byte[] byteArray = messageDigest.digest();
	    StringBuffer md5StrBuff = new StringBuffer();
	    // Each byte is masked to 0–255 and written as two hex digits: byte 0x0A gives "a", so "0a"
	    // is appended and later becomes "0A".
	    for (int i = 0; i < byteArray.length; i++) {
	        if (Integer.toHexString(0xFF & byteArray[i]).length() == 1)
	           md5StrBuff.append("0").append(
	                   Integer.toHexString(0xFF & byteArray[i]));
	       else
	           md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));
	    }
	    return md5StrBuff.substring(0, 24).toUpperCase();
	}
	

}
