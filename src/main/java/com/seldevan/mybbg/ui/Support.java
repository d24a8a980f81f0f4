/*
 * Support screen with a back button, a phone image that places a call to a fixed support number,
 * and an image that opens the support website in a browser, but only when Utils.isNetworking
 * reports a connection; otherwise it shows the networking toast.
 */
package com.seldevan.mybbg.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.seldevan.mybbg.R;
import com.seldevan.mybbg.ui.widget.MAImageButton;
import com.seldevan.mybbg.util.Utils;

public class Support extends Activity{
/** Called when the activity is first created. */
@Override
protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.support);   
    MAImageButton finish = (MAImageButton)findViewById(R.id.title_btn4);
	finish.setVisibility(View.VISIBLE);
	finish.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			finish();
			
		}
	});
	TextView title = (TextView)findViewById(R.id.title);
	title.setText("技术支持");
	ImageView intel = (ImageView)findViewById(R.id.intel);
	ImageView phone = (ImageView)findViewById(R.id.phone);
	phone.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Intent intent=new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+"01000000000"));
			startActivity(intent); 			 				

		}
	});
	intel.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(Utils.isNetworking(Support.this)){
				Uri uri = Uri.parse("http://www.support.example");  
				Intent it = new Intent(Intent.ACTION_VIEW, uri);  
				startActivity(it);
			}else{
				Toast.makeText(Support.this, R.string.networking, Toast.LENGTH_SHORT).show();
			}
			
		}
	});
    }
}
