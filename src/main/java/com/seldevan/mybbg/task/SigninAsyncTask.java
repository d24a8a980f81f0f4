/*
 * Signs a card holder in through SignInService on a worker thread and passes the reply string to a
 * SigninListener. If a progress dialog was supplied, a chain runs whatever the reply was. A
 * VIPDataAsyncTask starts with this task as its listener, the Vip callback starts a
 * BalanceAsyncTask for the card number saved in preferences, and the Balance callback hides the
 * dialog.
 */
package com.seldevan.mybbg.task;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.seldevan.mybbg.async.SignInService;
import com.seldevan.mybbg.model.Balance;
import com.seldevan.mybbg.model.G;
import com.seldevan.mybbg.model.Mrefs;
import com.seldevan.mybbg.model.Vip;
import com.seldevan.mybbg.ui.widget.SigninListener;
import com.seldevan.mybbg.util.Utils;

public class SigninAsyncTask extends AsyncTask<Void, Void, String> implements BalanceListener, VIPDataListener {
	String mref;
	String myname;
	String password;
	private SigninListener _listener = null;
	ProgressDialog _pd = null;
	int signinType;
	public SigninAsyncTask(String mref, String cardnum, String pwd, int signinType, SigninListener onSigninListener, ProgressDialog pd) {
		super();
		this.myname = cardnum;
		this.password = pwd;
		_listener = onSigninListener;
		this.mref = mref;
		this.signinType = signinType;
		_pd = pd;
	}
	/**
	 * This constructor leaves _pd null, which turns off the VIP and balance follow-up requests, so
	 * only the listener is notified.
	 */
	public SigninAsyncTask(String mref, String cardnum, String pwd, int signinType, SigninListener onSigninListener) {
		super();
		this.myname = cardnum;
		this.password = pwd;
		_listener = onSigninListener;
		this.mref = mref;
		this.signinType = signinType;
	}

	@Override
	protected String doInBackground(Void... params) {
		return (new SignInService().Login(mref,myname, password,signinType));
	}

	@Override
	protected void onPostExecute(String result) {
		if (_listener != null) {
			_listener.hasResult(result);
		}
		//如果传进来ProgressDialog,那么需要处理进度显示
		if (_pd != null) {
			VIPDataAsyncTask _task = new VIPDataAsyncTask(Mrefs.MREF, this, _pd);
			_task.execute();
		}
	}
	@Override
	public void hasResult(Balance balance) {
		if (_pd != null) {
			_pd.hide();
		}
	}
	@Override
	public void hasResult(Vip vip) {
		if (_pd != null) {
			BalanceAsyncTask _task = new BalanceAsyncTask(Mrefs.MREF, Utils.GetStringFromPreferences(G.userCardNumKey), this);
			_task.execute();
		}
	}
}
