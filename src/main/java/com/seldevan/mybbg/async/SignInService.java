/*
 * Signs a member in. On status 0 it starts a message count refresh, saves the login name, password
 * and type in shared preferences, marks the login state as logged in, and stores the returned mref
 * in Mrefs.MREF. It returns the server status as a string, or null when no reply was parsed.
 */
package com.seldevan.mybbg.async;

import android.content.SharedPreferences;

import com.seldevan.mybbg.model.G;
import com.seldevan.mybbg.model.Mrefs;
import com.seldevan.mybbg.model.Sign;
import com.seldevan.mybbg.task.GetMessagesCountAsyncTask;
import com.seldevan.mybbg.ui.LoginState;
import com.seldevan.mybbg.ui.LoginStateObj;
import com.seldevan.mybbg.util.Utils;

import java.util.HashMap;

public class SignInService extends AsyncServiceBase <String,Sign>{

	public SignInService() {
		super("signin");
	}
	
	public String Login(String mref,String signinNum,String password,int signinType) {
		String result =null;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("mref", mref);
		params.put("signinNum", signinNum);
		params.put("password", password);
		params.put("signinType", signinType+"");
		params.put("Y", "1");


		Sign gson = this.<Sign> getParsedObject(Sign.class,
				params);

		if (gson != null) {
			if (gson.getStatus() == 0) {
				// The task is built with Mrefs.MREF as it stands before this reply's mref is
				// stored below, and with the last message date read from preferences.
				GetMessagesCountAsyncTask mcat = new GetMessagesCountAsyncTask(Mrefs.MREF, 
						Utils.DateToStr(Utils.StrToDate(Utils.GetStringFromPreferences
								(G.messageDate, G.applicationContext.getApplicationContext()))),
								G.tvs,false);
		    	mcat.execute();
				SharedPreferences sp = Utils.getSharedPre(G.SharedPreKey, G.SharedPreMode);
				SharedPreferences.Editor edit = sp.edit();
				edit.putString(G.loginNameKey, signinNum);
				edit.putString(G.loginPassKey, password);
				edit.putInt(G.loginTypeKey, signinType);
				// commit writes the saved credentials synchronously, before the login state
				// changes.
				edit.commit();
				LoginState loginState = LoginState.GetInstance();
				loginState.setLoginStateObj(LoginStateObj.Login);
				Mrefs.MREF = gson.getMref();
				result = String.valueOf(gson.getStatus());
			}else{
				result = String.valueOf(gson.getStatus());
			}
		} 

		return result;
	}
}
