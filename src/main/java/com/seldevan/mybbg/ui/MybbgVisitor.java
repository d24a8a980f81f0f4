/*
 * Shows the visitor profile layout, with the title bar's settings and back buttons set to their
 * images but hidden.
 */
package com.seldevan.mybbg.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.seldevan.mybbg.R;
import com.seldevan.mybbg.ui.widget.MAImageButton;

public class MybbgVisitor extends Activity {
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mbbg_profile_visitor);
		
		MAImageButton set = (MAImageButton)findViewById(R.id.title_btn1);
		set.setImageResource(R.drawable.mm_title_btn_set_normal);
		set.setVisibility(View.INVISIBLE);
		
		
		MAImageButton back = (MAImageButton)findViewById(R.id.title_btn4);
		back.setImageResource(R.drawable.reply_btn_normal);
		back.setVisibility(View.INVISIBLE);
		
		// The listener closes the activity, returning to the screen below it on the back stack.
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		
		
	}
	
}
