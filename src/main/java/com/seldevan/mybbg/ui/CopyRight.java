/*
 * Shows an about screen whose back button closes it and whose text view shows the installed
 * package's version name, read from the package manager and prefixed with a fixed label and "V".
 */
package com.seldevan.mybbg.ui;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.seldevan.mybbg.R;
import com.seldevan.mybbg.ui.widget.BackActivity;
import com.seldevan.mybbg.ui.widget.MAImageButton;

public class CopyRight extends BackActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout comes from the contentViewId override below, so both stay in step.
		setContentView(contentViewId());
		MAImageButton back = (MAImageButton)findViewById(R.id.title_btn4);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				finish();
			}});
		
		TextView num = (TextView)findViewById(R.id.versionid);
		num.setText("软件版本："+"V"+getVersion());
	}
	
	public String getVersion(){
		String versionNameString ="";
		try {
			PackageManager pckManager = this.getPackageManager();
			PackageInfo packageInfo = pckManager.getPackageInfo(this.getPackageName(), 0);
			versionNameString = packageInfo.versionName;
		} catch (Exception e) {}
		return versionNameString;
	}
	
	@Override
	protected int contentViewId() {
		return R.layout.copyright;
	}

	@Override
	protected int titleId() {
		return R.string.copyright_title;
	}

}
