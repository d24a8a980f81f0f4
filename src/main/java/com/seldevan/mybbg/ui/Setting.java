package com.seldevan.mybbg.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.seldevan.mybbg.R;
import com.seldevan.mybbg.async.VipDataService;
import com.seldevan.mybbg.model.G;
import com.seldevan.mybbg.model.Mrefs;
import com.seldevan.mybbg.model.Vip;
import com.seldevan.mybbg.ui.widget.MAImageButton;
import com.seldevan.mybbg.util.Utils;

public class Setting  extends Activity{
	Button exit;
	TableRow login;
	TextView name ;
	TextView status;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);
		name = (TextView) findViewById(R.id.name);
		login = (TableRow)findViewById(R.id.login);
		status = (TextView) findViewById(R.id.status);
		exit = (Button) findViewById(R.id.exit);
		TableRow copr = (TableRow) findViewById(R.id.copr);
		TableRow about = (TableRow) findViewById(R.id.about);
		copr.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent intent = new Intent();
				intent.setClass(Setting.this, CopyRight.class);
				startActivity(intent);
				
			}
		});
		about.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent intent = new Intent();
				intent.setClass(Setting.this, AboutUs.class);
				startActivity(intent);
				
			}
		});
		
		exit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				LoginState.GetInstance().setLoginStateObj(LoginStateObj.Visitor);
				// Stores an empty string under the key instead of removing it.
				Utils.SetDataToPreferences(G.loginPassKey, "");
				// G.tvs is a shared view that can be null, hence the check before hiding it.
				if(G.tvs!=null)
				{
					G.tvs.setVisibility(View.GONE);
				}
				Setting.this.finish();
			}
		});
		
	 	MAImageButton back = (MAImageButton) this
		.findViewById(R.id.title_btn4);
	 	back.setVisibility(View.VISIBLE);
	 	back.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Setting.this.finish();
				}
		 	});

	 	TextView title = (TextView) this
	 	.findViewById(R.id.title);
	 	title.setText("设置");
		// If the user is logged in but offline, only a toast is shown, and exit and login keep the
		// state they have from the layout.
		if(Utils.isLoggedIn()) {
			if(Utils.isNetworking(this)) {
				// While the user is logged in, the login row is not clickable and gets no click
				// listener.
				login.setClickable(false);
				   VipDataAsyncTask loadFeedData = new VipDataAsyncTask(Mrefs.MREF);
				   loadFeedData.execute();
				   exit.setVisibility(View.VISIBLE);
				   exit.setBackgroundResource(R.drawable.zhuanzhuanle_01);
				  
				  exit.setClickable(true);
			   } else {
				   Toast.makeText(this, R.string.networking, Toast.LENGTH_SHORT).show();
			   }
		}else
		{
			login.setClickable(true);
			// GONE hides the logout button and frees its space, and setClickable(false) stops it
			// from reacting.
			exit.setVisibility(View.GONE);
			exit.setBackgroundResource(R.drawable.zhuanzhuanle_02);
			exit.setClickable(false);
			login.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					Intent intent = new Intent();
					intent.setClass(Setting.this, SignInActivity.class);
					startActivityForResult(intent, 0);
					
				}
			});
		}
	}
	 @Override
	 protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		    // Any request code is accepted, and only a RESULT_OK return triggers the fetch.
		    super.onActivityResult(requestCode, resultCode, data);
		   if (resultCode == RESULT_OK) {
			   if(Utils.isNetworking(this)) {
				login();
				exit.setVisibility(View.VISIBLE);
				exit.setBackgroundResource(R.drawable.zhuanzhuanle_01);
				exit.setClickable(true);
				login.setClickable(false);
			   } else {
				   Toast.makeText(this, R.string.networking, Toast.LENGTH_SHORT).show();
			   }
			}
	 }
	 public void login()
	 {
		 VipDataAsyncTask loadFeedData = new VipDataAsyncTask(Mrefs.MREF);
		 loadFeedData.execute();
	 }
	 /**
	  * Loads a Vip for the given ref in the background and shows the greeting on the UI thread in
	  * onPostExecute.
	  */
	 class VipDataAsyncTask extends AsyncTask<Void, Void, Vip> {

			private String mymref;
			public VipDataAsyncTask(String mref) {
				this.mymref = mref;
			}

			@Override
			protected Vip doInBackground(Void... params) {
				// The ref is stored at construction, so each task uses the value Mrefs.MREF had
				// when it was created.
				return new VipDataService().getUserInfo(mymref);
			}

			@Override
			protected void onPostExecute(Vip result) {
				// If result is null the first call throws, and the catch leaves the name and
				// status views as they were.
				try {
				name.setText(result.getName()+",您好!");
				status.setText("已登录");
				} catch (Exception e) {
					
				}
				
			}

		}
}
