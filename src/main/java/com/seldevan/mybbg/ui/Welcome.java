/*
 * Shows a full-screen splash image decoded from the app's assets. After 1.7 seconds it finishes
 * with RESULT_OK, so whatever started it for a result can continue. The back key is swallowed, so
 * the splash only ends through that timer.
 */
package com.seldevan.mybbg.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

public class Welcome extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features have to be requested before any content is set, so this runs first.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        try {
	        InputStream is = getAssets().open("resource/welcome.png");
			BitmapFactory.Options options = new BitmapFactory.Options();
			// The decoded bitmap is tagged with the default density rather than the asset's own.
			options.inDensity = DisplayMetrics.DENSITY_DEFAULT;
			// ARGB_4444 uses two bytes per pixel instead of four, which halves the memory of a
			// full-screen image.
			options.inPreferredConfig = Bitmap.Config.ARGB_4444;
			Bitmap bm = BitmapFactory.decodeStream(is, null, options);
			ImageView image = new ImageView(this);
			image.setImageBitmap(bm);
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			// If the asset cannot be opened, the IOException leaves the activity with no content
			// view, but the timer below still finishes it.
			this.setContentView(image, layoutParams);
			is.close();
        }
		catch (IOException e) {
		}
        
        
		
		// The Handler is created on the UI thread, so the Runnable runs there 1700 ms later.
		new Handler().postDelayed(new Runnable() {
				
			@Override
			public void run() {
				Intent intent = new Intent();

				// The result carries an empty intent; only RESULT_OK matters to the caller.
				Welcome.this.setResult(RESULT_OK, intent);
				Welcome.this.finish();
			}
		}, 1700);

	}

	@Override
	public void onBackPressed() {
		// 屏蔽返回键
	}
    
}
