/*
 * Fragment form that changes the password of the card number stored in preferences. OK reads both
 * fields, then requires a network, non-empty input, a valid pattern and matching entries. It then
 * runs UpdatePasswordTask, which sends the card number and new password through
 * UpdatePassWordService. A result of "0" stores the new password under G.loginPassKey and marks
 * the login state as Login; any other result, including null, shows an error toast. finish only
 * clears the fields.
 */
package com.seldevan.mybbg.ui;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.seldevan.mybbg.R;
import com.seldevan.mybbg.async.UpdatePassWordService;
import com.seldevan.mybbg.model.G;
import com.seldevan.mybbg.util.Utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UpdatePassWrod extends Fragment{

	/**
	 * Overwritten on every OK press from the two text fields.
	 */
	String newPass;
	String confirmPass;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View views=inflater.inflate(R.layout.updatepassword, container, false);
		final EditText newPassword=(EditText) views.findViewById(R.id.num);
		final EditText confirmPassword=(EditText) views.findViewById(R.id.password);		
		Button OK=(Button) views.findViewById(R.id.OK);
		Button finish=(Button) views.findViewById(R.id.finish);
		
		finish.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				newPassword.setText("");
				confirmPassword.setText("");
			}
		});
		
		OK.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				System.out.println("cardnum="+Utils.GetStringFromPreferences(G.userCardNumKey));
				
				newPass=newPassword.getText().toString();				
				confirmPass=confirmPassword.getText().toString();				
				
				
				if(Utils.isNetworking(getActivity())) {
					// Checks run in order: empty, then the pattern (on newPass only), then
					// equality. So "ab" gets the length message even if the two fields differ.
					if (newPass.equals("") || confirmPass.equals("")) {
						Toast.makeText(getActivity(), "密码不能为空", Toast.LENGTH_SHORT).show();
					} else if (!isValidPassword(newPass)) {
						Toast.makeText(getActivity(), "密码长度为：4--20位并不能包含特殊字符", Toast.LENGTH_SHORT).show();
					} else {
						if (newPass.equals(confirmPass)) {
							// confirmPass is sent, and here it equals newPass.
							UpdatePasswordTask loadFeedData = new UpdatePasswordTask(
									Utils.GetStringFromPreferences(G.userCardNumKey), confirmPass);
							loadFeedData.execute();
						} else {
							Toast.makeText(getActivity(), "两次密码输入不一致", Toast.LENGTH_SHORT).show();
						}
					}
				} else {
					Toast.makeText(getActivity(), R.string.networking, Toast.LENGTH_SHORT).show();
				}
			}
		});
		return views;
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
			// The null test comes first, so a null service result goes to the error branch.
			if (result!=null && result.equals("0")) {
				Utils.SetDataToPreferences(G.loginPassKey, pass);
				LoginState.GetInstance().setLoginStateObj(
						LoginStateObj.Login);

				Log.i("login status", "修改登录状态为：" + LoginState.GetInstance().getLoginStateObj().toString());
				
				// Toasts use the application context, so they do not depend on the fragment still
				// being attached.
				Toast.makeText(G.applicationContext, "修改成功", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(G.applicationContext, "修改错误", Toast.LENGTH_SHORT).show();
			}
		}

	}
	
	//判断密码长度
	public boolean isValidPassword(String password) {
		// 4 to 20 characters drawn only from ASCII letters, digits, "_" and "-". "abc" is too
		// short, "ab c1" fails on the space, and "ab_12" passes.
		String str = "^[A-Z0-9a-z_-]{4,20}$";
		Pattern p = Pattern.compile(str);
		Matcher m = p.matcher(password);
		return m.matches();
	}
}
