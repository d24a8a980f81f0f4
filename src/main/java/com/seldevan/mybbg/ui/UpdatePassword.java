/*
 * Activity form of the password change. onCreate shows a progress dialog and loads the user's VIP
 * data so the card number gets stored in preferences, where both buttons later read it. OK
 * validates exactly as the fragment does. finish submits the password passed in the "defaultPass"
 * extra instead. On success the activity stores the password, marks the login state as Login,
 * returns RESULT_OK with "updatedPass" and closes. On failure it stays open and shows a toast.
 * Since back does nothing, a successful update is the only way this code closes the screen.
 */
package com.seldevan.mybbg.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.seldevan.mybbg.R;
import com.seldevan.mybbg.async.UpdatePassWordService;
import com.seldevan.mybbg.async.VipDataService;
import com.seldevan.mybbg.model.G;
import com.seldevan.mybbg.model.Mrefs;
import com.seldevan.mybbg.model.Vip;
import com.seldevan.mybbg.util.Utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UpdatePassword extends Activity {

	MainUI UpdatePassword;
	String newPass;
	String confirmPass;
	/**
	 * Replaced by the intent extra. getStringExtra returns null when the extra is absent, and
	 * finish then sends null.
	 */
	String defaultPass = "";
	ProgressDialog _progress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.updatepassword);
		
		// Shared dialog: VipDataAsyncTask shows and hides it, and onDestroy dismisses it.
		_progress = new ProgressDialog(UpdatePassword.this);
		
		// 请求获取用户的相关信息
		VipDataAsyncTask vipTask = new VipDataAsyncTask(Mrefs.MREF, _progress);
		// Both buttons read the card number from preferences when clicked. A click before this
		// task finishes uses whatever value is already stored.
		vipTask.execute();
				
		final EditText newPassword = (EditText) findViewById(R.id.num);
		final EditText confirmPassword = (EditText) findViewById(R.id.password);
		Button OK = (Button) findViewById(R.id.OK);
		Button finish = (Button) findViewById(R.id.finish);

		try {
			defaultPass = getIntent().getStringExtra("defaultPass");
		} catch (Exception e) {
		}

		finish.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Sends defaultPass without the empty, pattern and match checks that OK applies.
				UpdatePasswordTask loadFeedData = new UpdatePasswordTask(
						Utils.GetStringFromPreferences(G.userCardNumKey),
						defaultPass);
				loadFeedData.execute();
			}
		});

		OK.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				System.out
						.println("cardnum="
								+ Utils.GetStringFromPreferences(G.userCardNumKey));

				newPass = newPassword.getText().toString();
				confirmPass = confirmPassword.getText().toString();


				if (Utils.isNetworking(UpdatePassword.this)) {
					if (newPass.equals("") || confirmPass.equals("")) {
						Toast.makeText(UpdatePassword.this, "密码不能为空", Toast.LENGTH_SHORT).show();
					} else if (!isValidPassword(newPass)) {
						Toast.makeText(UpdatePassword.this,
								"密码长度为：4--20位并不能包含特殊字符", Toast.LENGTH_SHORT).show();
					} else {
						if (newPass.equals(confirmPass)) {
							UpdatePasswordTask loadFeedData = new UpdatePasswordTask(
									Utils.GetStringFromPreferences(G.userCardNumKey),
									confirmPass);
							loadFeedData.execute();
						} else {
							Toast.makeText(UpdatePassword.this, "两次密码输入不一致",
									Toast.LENGTH_SHORT).show();
						}
					}
				} else {
					Toast.makeText(UpdatePassword.this, R.string.networking,
							Toast.LENGTH_SHORT).show();
				}

			}
		});
	}

	// back navigation is disabled on this screen
	@Override
	public void onBackPressed() {
	}

	class UpdatePasswordTask extends AsyncTask<Void, Void, String> {

		private String cardnum;
		private String pass;

		public UpdatePasswordTask(String cardnum, String pwd) {
			this.cardnum = cardnum;
			this.pass = pwd;
		}

		@Override
		protected String doInBackground(Void... params) {
			return new UpdatePassWordService().updatePassword(cardnum, pass);
		}

		@Override
		protected void onPostExecute(String result) {
			// "0" is the only success value; null or anything else keeps the screen open with
			// "修改错误".
			if (result != null && result.equals("0")) {
				Utils.SetDataToPreferences(G.loginPassKey, pass);
				LoginState.GetInstance().setLoginStateObj(
						LoginStateObj.Login);

				Log.i("login status", "修改登录状态为：" + LoginState.GetInstance().getLoginStateObj().toString());

				Intent intent = new Intent();
				intent.putExtra("updatedPass", pass);
				// The new password travels back in the result under "updatedPass" to whichever
				// activity started this one for a result.
				setResult(RESULT_OK, intent);
				finish();
			} else {
				Toast.makeText(UpdatePassword.this, "修改错误", Toast.LENGTH_SHORT).show();
			}
		}

	}
	
	class VipDataAsyncTask extends AsyncTask<Void, Void, Vip> {
		private String mymref;
		ProgressDialog _pd;
		/**
		 * The constructor shows the dialog, so the task must be built on the UI thread, as
		 * onCreate does.
		 */
		public VipDataAsyncTask(String mref, ProgressDialog pd) {
			this.mymref = mref;
			this._pd=pd;
			_pd.setMessage("读取中...");
			_pd.show();
		}

		@Override
		protected Vip doInBackground(Void... params) {
			Vip vip = null;
			try {
				// Any exception from the service becomes a null result, which leaves the stored
				// card number unchanged.
				vip = new VipDataService().getUserInfo(mymref);
			} catch (Exception e) {
			}
			return vip;
		}

		@Override
		protected void onPostExecute(final Vip result) {
			if (result != null) {
				Utils.SetDataToPreferences(G.userCardNumKey, result.getCardNum());
			}
			// hide keeps the dialog object; onDestroy dismisses it.
			_pd.hide();
		}

	}

	// 判断密码长度
	public boolean isValidPassword(String password) {
		// Same rule as the fragment: "ab_12" passes, while "abc" and "ab c1" fail.
		String str = "^[A-Z0-9a-z_-]{4,20}$";
		Pattern p = Pattern.compile(str);
		Matcher m = p.matcher(password);
		return m.matches();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if(_progress!=null)
			_progress.dismiss();
	}
}
