/*
 * Displays one notification passed in through the launching intent, copying the "title",
 * "messageDate" and "messageDetail" string extras into three text views. The left title button is
 * hidden, and the right one closes the screen.
 */
package com.seldevan.mybbg.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.seldevan.mybbg.R;
import com.seldevan.mybbg.ui.widget.MAImageButton;

public class NotificationDetailActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mbbg_profile_notification_detail);
		
		MAImageButton leftButton = (MAImageButton)findViewById(R.id.title_btn1);
		leftButton.setImageResource(R.drawable.mm_title_btn_set_normal);
        // INVISIBLE, unlike GONE, keeps the button's space in the title bar.
        leftButton.setVisibility(View.INVISIBLE);
        
        MAImageButton rightButton = (MAImageButton)findViewById(R.id.title_btn4);
        rightButton.setImageResource(R.drawable.reply_btn_normal);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(new View.OnClickListener() {
                        
                        @Override
                        public void onClick(View v) {
                            NotificationDetailActivity.this.finish();
                        }
                });
        
        Intent intent = getIntent();
        TextView titleObj = (TextView)findViewById(R.id.messageTitle);
        TextView dateObj = (TextView)findViewById(R.id.messageDate);
        TextView messageDetailObj = (TextView)findViewById(R.id.messageDetail);
        // A missing extra gives null from getStringExtra, and TextView shows null as empty text.
        titleObj.setText(intent.getStringExtra("title"));
        dateObj.setText(intent.getStringExtra("messageDate"));
        messageDetailObj.setText(intent.getStringExtra("messageDetail"));
	}
}
