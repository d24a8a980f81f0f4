/*
 * Shows the tips page for one item in a WebView. The id and name come from intent extras, and the
 * name becomes the centered title. The page URL is G.BBGWebService followed by
 * "detail/tips?tipId=" and the id, loaded only when a network is available. A progress bar shows
 * from onPageStarted until onPageFinished.
 */
package com.seldevan.mybbg.ui;

import com.seldevan.mybbg.model.G;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.seldevan.mybbg.R;
import com.seldevan.mybbg.task.ImageDownloader;
import com.seldevan.mybbg.ui.widget.MAImageButton;
import com.seldevan.mybbg.util.Utils;

public class Cooking extends Activity {
	ImageDownloader imageDownloader;
	public Cooking() {
		imageDownloader= new ImageDownloader();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cooking);
		Intent intent=getIntent();
		Bundle data = intent.getExtras();
		// The intent must carry both extras; a missing name makes the length check below throw.
		final int id = data.getInt("id");
		String name = data.getString("name");
		
		int size=name.length();
		MAImageButton finish = (MAImageButton) findViewById(R.id.title_btn4);
		finish.setVisibility(View.VISIBLE);
		MAImageButton gone= (MAImageButton) findViewById(R.id.title_btn1);
		// A name longer than 10 characters, say 12, makes the right button GONE so it frees its
		// space; a shorter one leaves it INVISIBLE, still taking its space in the title bar.
		if(size>10){
			gone.setVisibility(View.GONE);
		}else{
			gone.setVisibility(View.INVISIBLE);
		}
		((TextView) findViewById(R.id.title)).setGravity(Gravity.CENTER);
		((TextView) findViewById(R.id.title)).setText(name);
		WebView webView=(WebView) findViewById(R.id.webview);
		final ProgressBar progess = (ProgressBar) findViewById(R.id.main_progress);
		finish.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Cooking.this.finish();
			
			}
		});
		// The client is set before loadUrl so that the first page start already shows the progress
		// bar.
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				progess.setVisibility(View.VISIBLE);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				progess.setVisibility(View.GONE);
			}
		});
		if(Utils.isNetworking(this)){
			webView.loadUrl(G.BBGWebService + "detail/tips?tipId="+id);
		}else{
			Toast.makeText(Cooking.this, R.string.networking, Toast.LENGTH_LONG).show();
		}
	}

}
