/*
 * Runs the sign-in screen and the chain of background tasks that finishes a login. The name and
 * password fields start with values saved in preferences, and the radio group sets signinType. OK
 * starts a sign-in task, and the code it returns picks the next step. "0" marks the user logged in
 * and fetches VIP data, that callback fetches the balance, and the balance callback returns
 * RESULT_OK with goodsId and closes the screen. "9" opens password update, "10" shows a contact
 * dialog, and any other non-null code shows an error. _pd stays visible across this chain until it
 * ends or fails.
 */
package com.seldevan.mybbg.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.seldevan.mybbg.App;
import com.seldevan.mybbg.R;
import com.seldevan.mybbg.db.StoreFinder;
import com.seldevan.mybbg.model.Balance;
import com.seldevan.mybbg.model.G;
import com.seldevan.mybbg.model.Mrefs;
import com.seldevan.mybbg.model.Vip;
import com.seldevan.mybbg.task.BalanceAsyncTask;
import com.seldevan.mybbg.task.BalanceListener;
import com.seldevan.mybbg.task.SigninAsyncTask;
import com.seldevan.mybbg.task.VIPDataAsyncTask;
import com.seldevan.mybbg.task.VIPDataListener;
import com.seldevan.mybbg.ui.widget.SigninListener;
import com.seldevan.mybbg.util.Utils;
import com.google.zxing.client.android.CaptureActivity;

public class SignInActivity extends Activity implements SigninListener,BalanceListener,VIPDataListener {

	ProgressDialog _pd;
	SharedPreferences.Editor editor;

	SQLiteDatabase db;
	RadioGroup radiogroup;
	private EditText password;
	private EditText userName;
	String mref;
	TextView textView1;
	
	/**
	 * Integer.MIN_VALUE means no goods id was passed in; the value is echoed back to the caller in
	 * the final result intent.
	 */
	int _goodsId = Integer.MIN_VALUE;
	/**
	 * Login mode sent to the sign-in task: 0 for number, 1 for card, 2 for phone. It stays 0 until
	 * a radio button is checked.
	 */
	int signinType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		_pd = new ProgressDialog(this);
		_pd.setMessage("登陆中...");
		_pd.setCancelable(false);


		try {
			// A missing extra yields MIN_VALUE, which passes the check and is stored unchanged. An
			// explicit 0 is ignored, so _goodsId stays MIN_VALUE.
			int goodId = getIntent().getIntExtra("goodsId", Integer.MIN_VALUE);
			if(goodId != 0){
				_goodsId = goodId;
			}
		} catch (Exception e) {			
		}

		setContentView(R.layout.mbbg_profile_visitor);
		StoreFinder finder = StoreFinder.getInstance(this);
		mref = finder.fetchMac();

		textView1 = (TextView) findViewById(R.id.textView1);
		userName = (EditText) findViewById(R.id.editText1);
		password = (EditText) findViewById(R.id.editText2);
		Button ok = (Button) findViewById(R.id.ok);

		userName.setText(Utils.GetStringFromPreferences(G.loginNameKey));
		password.setText(Utils.GetStringFromPreferences(G.loginPassKey));

		radiogroup = (RadioGroup) findViewById(R.id.radiogroup);
		radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {

				int radioButtonId = group.getCheckedRadioButtonId();

				// The checked button's own label is copied into textView1 so the prompt matches
				// the chosen login mode.
				RadioButton rb = (RadioButton) SignInActivity.this.findViewById(radioButtonId);

				switch(checkedId)
				{
				case R.id.radio_num:
					signinType = 0;
					break;
				case R.id.radio_card:
					signinType = 1;
					break;
				case R.id.radio_phone:
					signinType = 2;
					break;
				}

				textView1.setText(rb.getText());
			}
		});
		ok.setOnClickListener(onOK);

		Button cancel = (Button) findViewById(R.id.cancel);

		cancel.setOnClickListener(onCancel);
	}
	protected void scanBarCode() {
		Intent intent = new Intent(SignInActivity.this, CaptureActivity.class);
		intent.setAction("com.google.zxing.client.android.SCAN");
		intent.putExtra("SCAN_MODE", "CODE_128");
		startActivityForResult(intent, 0);
	}
	/**
	 * Request code 0 is shared by the barcode scanner and the UpdatePassword screen. Either one
	 * returning RESULT_OK supplies "updatedPass", which replaces the password before sign-in is
	 * retried.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		if (requestCode == 0)
		{
			if (resultCode == RESULT_OK)
			{
				String updatedPass = intent.getStringExtra("updatedPass");
				password.setText(updatedPass);
				// The OK listener never reads its View argument, so passing null resubmits with
				// the current fields.
				onOK.onClick(null);
			} else if (resultCode == RESULT_CANCELED) 
			{
				Toast toast = Toast.makeText(SignInActivity.this, "Scan was Cancelled!", Toast.LENGTH_LONG);

				toast.setGravity(Gravity.TOP, 25, 400);

				toast.show();
			}
		}
	}

	private android.view.View.OnClickListener onCancel = new android.view.View.OnClickListener() {
		public void onClick(View v) {
			setResult(RESULT_CANCELED);
			finish();
		}

	};

	private android.view.View.OnClickListener onOK = new android.view.View.OnClickListener() {
		public void onClick(View v) {

			String cardnum = userName.getText().toString();

			String pwd = password.getText().toString();

			if(Utils.isNetworking(SignInActivity.this)){
				// Both fields must be non-empty before the progress dialog is shown and a request
				// is sent.
				if(!cardnum.equals("") && !pwd.equals("") ){
					_pd.show();
					// This activity is the listener, so the outcome arrives at hasResult(String).
					new SigninAsyncTask(Mrefs.MREF,cardnum,pwd,signinType,SignInActivity.this).execute();
				}
				else{
					Toast.makeText(SignInActivity.this, "用户名与密码不能为空", Toast.LENGTH_SHORT).show();
				}
			}else{
				Toast.makeText(SignInActivity.this, R.string.networking, Toast.LENGTH_SHORT).show();
			}

		}

	};


	public void hasResult(String result) {

		// Any non-null code other than the three handled below counts as a login error.
		if (result!=null && !result.equals( "0")&& !result.equals( "9")&& !result.equals( "10"))
		{
			if(_pd!=null)
			{
				_pd.hide();
			}
			Toast.makeText(App.getAppContext(), R.string.login_error,
					Toast.LENGTH_SHORT).show();

		}
		if (result!=null && result.equals("0")){
			LoginState.GetInstance().setLoginStateObj(LoginStateObj.Login);
			Log.i("login status", "\u6dc7\ue1bd\u657c\u9427\u8bf2\u7d8d\u9418\u8235\ufffd\u6d93\u7334\u7d30" + LoginState.GetInstance().getLoginStateObj().toString());
			// This bare RESULT_OK is replaced by the result carrying goodsId once the balance
			// arrives.
			setResult(RESULT_OK);
			if(_pd!=null){
				// _pd is handed to the VIP task, and the chain continues in hasResult(Vip).
				new VIPDataAsyncTask(Mrefs.MREF, SignInActivity.this, _pd).execute();
			}

		}
		if (result!=null && result.equals("9")){

			if(_pd!=null)
			{

				_pd.hide();
			}

			Intent intent = new Intent();
			intent.setClass(SignInActivity.this, UpdatePassword.class);
			intent.putExtra("defaultPass", password.getText().toString());
			// Request code 0 routes the new password back through onActivityResult, which signs in
			// again automatically.
			this.startActivityForResult(intent, 0);

		}

		if (result!=null && result.equals( "10")){

			if(_pd!=null)
			{

				_pd.hide();
			}
			showDialog();
		}
	}	
	/**
	 * The positive button places a call to the service number shown in the message; the negative
	 * button just closes the dialog.
	 */
	public void showDialog(){
		AlertDialog.Builder ad=new AlertDialog.Builder(this);
		ad.setTitle("提示").setMessage("资料不全，无法登陆，请联系客服：4000000000").setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent=new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+"4000000000"));
				startActivity(intent); 
			}
		});
		ad.setNegativeButton("确定", null);
		AlertDialog alert = ad.create();//生成一个对话框 
		alert.show();
	}
	@Override
	public void hasResult(Balance balance) {
		// Last step of a successful login: the result intent carries goodsId, which is MIN_VALUE
		// when none was passed in.
		if(_pd!=null){
			_pd.hide();
			Intent resultIntent = new Intent();
			resultIntent.putExtra("goodsId", _goodsId);
			setResult(RESULT_OK, resultIntent);			
			finish();
		}		
	}
	@Override
	public void hasResult(Vip vip) {
		if(_pd!=null){
			// The balance lookup uses the card number stored in preferences under
			// G.userCardNumKey, not the text typed into the field.
			BalanceAsyncTask balanceTask = new BalanceAsyncTask(Mrefs.MREF, Utils.GetStringFromPreferences(G.userCardNumKey), this);
			balanceTask.execute();
		}		
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// The dialog is dismissed here rather than hidden, so it is released together with the
		// activity.
		_pd.dismiss();
	}
}
