/*
 * Shows a QR code screen with a scan line that slides up and down over a mask image. The animation
 * is built in onWindowFocusChanged because the mask's height is known only after layout. goBack
 * takes a View, so the layout can use it as an onClick handler.
 */
package com.seldevan.mybbg.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.seldevan.mybbg.R;

public class ProductQR extends Activity{
	
    /** Called when the activity is first created. */
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.getproduct_qrcode);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    	super.onWindowFocusChanged(hasFocus);
    	// Runs on every focus gain, so the animation is rebuilt and restarted each time the window
    	// regains focus.
    	if(hasFocus){
    		ImageView mask = (ImageView) this.findViewById(R.id.qrcode_mask);
            // The line travels from 190 px above the mask's centre to 190 px below it, so a 600 px
            // mask gives a Y offset from 110 to 490.
            int top = mask.getHeight()/2;
            TranslateAnimation mAnimation = new TranslateAnimation(0, 0, top-190, top+190);
            mAnimation.setDuration(3000);
            // INFINITE repeats forever, and REVERSE makes each 3000 ms pass go back the other way.
            mAnimation.setRepeatCount(Animation.INFINITE);
            mAnimation.setRepeatMode(Animation.REVERSE);
            
            getResources().getDisplayMetrics();
            ImageView mQrLineView = (ImageView) this.findViewById(R.id.qrcode_scan_line);
            mQrLineView.setAnimation(mAnimation);
            mAnimation.startNow();
            mQrLineView.invalidate();
    	}
    }
    
    public void goBack(View buttonClicked) {
        finish();
    }
}
