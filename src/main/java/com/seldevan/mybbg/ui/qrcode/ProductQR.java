/*
 * Shows the product QR-code screen and animates its scan line; the layout is set in onCreate, and
 * the sweep starts once the window has focus and the mask has been measured.
 */
package com.seldevan.mybbg.ui.qrcode;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.seldevan.mybbg.R;

public class ProductQR extends Activity{
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.getproduct_qrcode);
		
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Runs on every focus gain, so the animation is rebuilt and restarted each time the window
		// comes back; in onCreate the mask height would still be 0.
		if (hasFocus) {
			ImageView mask = (ImageView) findViewById(R.id.qrcode_mask);
			int height = mask.getHeight();
			ImageView scanLineImage = (ImageView) findViewById(R.id.qrcode_scan_line);
			// scan line sweeps 380px centred on the mask
			TranslateAnimation anim = new TranslateAnimation(0, 0, height/2-190, height/2+190);
			getResources().getDisplayMetrics();
			anim.setDuration(3000);
			anim.setRepeatCount(Animation.INFINITE);
			// REVERSE with INFINITE moves the line down for 3 s and back up for 3 s, without end.
			anim.setRepeatMode(Animation.REVERSE);
			scanLineImage.setAnimation(anim);
			anim.startNow();
			scanLineImage.invalidate();
		}
	}
	
	/**
	 * Public with a View argument so a layout onClick attribute can call it.
	 */
	public void goBack(View view) {
		finish();
	}

}
