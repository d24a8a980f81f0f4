/*
 * Shows the company's about screen: a title bar with a close button, a frame animation, a
 * tap-to-call image and an image that opens BBGMaps. onCreate wires these up and then starts
 * AboutListAsyncTask. Later, onAboutLoaded fills three fixed name and description pairs from the
 * first three About entries, hiding any pair that has no entry.
 */
package com.seldevan.mybbg.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldevan.mybbg.R;
import com.seldevan.mybbg.assist.AboutLoadListener;
import com.seldevan.mybbg.model.About;
import com.seldevan.mybbg.task.AboutListAsyncTask;
import com.seldevan.mybbg.ui.widget.MAImageButton;

import java.util.ArrayList;

public class AboutUs extends Activity implements AboutLoadListener{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		
		MAImageButton exit = (MAImageButton)this.findViewById(R.id.title_btn4);
    	exit.setVisibility(View.VISIBLE);
    	exit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AboutUs.this.finish();
			}
		});
    	TextView title = (TextView) this.findViewById(R.id.title);
    	title.setText("关于我们");
    	
    	final ImageView iv =(ImageView) findViewById(R.id.image);
    	// Clears any foreground image so it does not cover the animation drawn as the background.
    	iv.setImageDrawable(null);
    	iv.setVisibility(View.VISIBLE);
    	iv.setBackgroundResource(R.anim.flash);
		// Get the background, which has been compiled to an AnimationDrawable object,
		// and start the animation once the view is attached.
		iv.post(new Runnable(){
            @Override
            public void run() {
            	AnimationDrawable frameAnimation = (AnimationDrawable) iv.getBackground();
        		frameAnimation.start();
            }
        });
    	
    	ImageView phone = (ImageView) findViewById(R.id.phone);
    	phone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// ACTION_CALL dials straight away rather than opening the dialer first.
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:4001234567"));
				startActivity(intent);
			}
		});
    	
    	ImageView map = (ImageView) findViewById(R.id.map);
    	map.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(AboutUs.this, BBGMaps.class);
				AboutUs.this.startActivity(intent);
			}
		});
    	
    	// Loading starts only after every view above is in place.
    	AboutListAsyncTask task = new AboutListAsyncTask(this);
    	task.execute();
	}

	@Override
	public void onAboutLoaded(ArrayList<About> data) {
		TextView hipermart_desc = (TextView) findViewById(R.id.hipermart_desc);
    	TextView supermarket_desc = (TextView) findViewById(R.id.supermarket_desc);
    	TextView emart_desc = (TextView) findViewById(R.id.emart_desc);
    	
    	TextView hiper = (TextView) findViewById(R.id.hipermart);
    	TextView supermarket = (TextView) findViewById(R.id.supermarket);
    	TextView emart = (TextView) findViewById(R.id.emart);
    	// A null list hides all three name and description pairs.
    	if(data == null){
    		hiper.setVisibility(View.GONE);
    		hipermart_desc.setVisibility(View.GONE);
    	
	    	supermarket.setVisibility(View.GONE);
	    	supermarket_desc.setVisibility(View.GONE);
	    	
	    	emart.setVisibility(View.GONE);
	    	emart_desc.setVisibility(View.GONE);
    	}else{
    		// Each slot is filled by position: index 0 goes to the hipermart views, 1 to
    		// supermarket and 2 to emart. For example, a list of two entries fills the first two
    		// pairs and hides the emart pair. Entries past the third are ignored.
    		About firstItem = data.size() > 0 ? data.get(0) : null;
    		// A null element at a valid index is treated the same as a missing one and hides its
    		// pair.
    		if(firstItem != null){
    			hiper.setText(data.get(0).getName());
        		hipermart_desc.setText(data.get(0).getInfo());
    		}else{
    			hiper.setVisibility(View.GONE);
        		hipermart_desc.setVisibility(View.GONE);
    		}
    		
	    	
    		About secondItem = data.size() > 1 ? data.get(1) : null;
    		if(secondItem != null){
	    		supermarket.setText(data.get(1).getName());
	    		supermarket_desc.setText(data.get(1).getInfo());
    		}else{
    			supermarket.setVisibility(View.GONE);
    			supermarket_desc.setVisibility(View.GONE);
    		}
	    	
    		About thirdItem = data.size() > 2 ? data.get(2) : null;
    		if(thirdItem != null){
	    		emart.setText(data.get(2).getName());
	    		emart_desc.setText(data.get(2).getInfo());
    		}else{
    			emart.setVisibility(View.GONE);
        		emart_desc.setVisibility(View.GONE);
    		}
    	} 
	}
}
