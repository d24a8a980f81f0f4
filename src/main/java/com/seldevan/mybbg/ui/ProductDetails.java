/*
 * Shows a product's detail page in a WebView and lets the user add the product to a wishlist. The
 * product id comes from the "id" long extra, is narrowed to int, and is used both in the page URL
 * and in the AddToWishlist task. Adding needs a connection and a logged-in user. If the user is
 * not logged in, SignInActivity is started for a result, and a RESULT_OK return retries the add,
 * whose outcome comes back through addWishListResult as a toast.
 */
package com.seldevan.mybbg.ui;

import com.seldevan.mybbg.model.G;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.seldevan.mybbg.R;
import com.seldevan.mybbg.adapter.IAddWishListAdapter;
import com.seldevan.mybbg.model.Mrefs;
import com.seldevan.mybbg.task.AddToWishlist;
import com.seldevan.mybbg.ui.widget.MAImageButton;
import com.seldevan.mybbg.util.Utils;

public class ProductDetails extends Activity implements IAddWishListAdapter {
	int id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.prod_details);
        MAImageButton backbtn = (MAImageButton) this.findViewById(R.id.title_btn4);
        backbtn.setVisibility(View.VISIBLE);
        final MAImageButton favorite = (MAImageButton) this.findViewById(R.id.title_btn1);
        favorite.setVisibility(View.VISIBLE);
        favorite.setText(R.string.favorite);
        backbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ProductDetails.this.finish();
				
			}
        	
        });
        // Read as a long because the callers put a long row id, and a missing extra gives 0.
        id = (int) getIntent().getLongExtra("id", 0);
        final WebView webview = (WebView) this.findViewById(R.id.webview);
        final ProgressBar progess = (ProgressBar) this.findViewById(R.id.main_progress);
        favorite.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {					
				if(Utils.isNetworking(ProductDetails.this)) {
					addToWishList();
				} else {
					Toast.makeText(ProductDetails.this, R.string.networking, Toast.LENGTH_SHORT).show();
				}
			}
        	
        });
        // The progress bar appears on each page start and hides on each page finish, so it also
        // follows navigation inside the WebView.
        webview.setWebViewClient(new WebViewClient() {
        	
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
        if(Utils.isNetworking(this)) {
        	// For id 42 this loads G.BBGWebService + "/detail/good?goodsId=42".
        	webview.loadUrl(G.BBGWebService + "/detail/good?goodsId=" + id);
        }else {
        	Toast.makeText(this, R.string.networking, Toast.LENGTH_LONG).show();
        }
    }
    
	 protected void addToWishList() {
		if(Utils.isLoggedIn()) {
			  addToWishListRun();
		 } else {
			  Intent intent = new Intent();
				intent.setClass(this, SignInActivity.class);
				// Uses request code 0, but onActivityResult checks only the result code.
				startActivityForResult(intent, 0);
		 }
	 }
	 
	 @Override
	 protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		 if(resultCode == RESULT_OK) {
			 addToWishListRun();
		 }
	 }
	 
	@Override
	public void addWishListResult(String result) {
		int resId = R.string.wishlist_added;
		// A null result or "0" counts as success, and any other string, for example "1", shows the
		// failure message.
		if(result != null && !result.equals("0"))
			resId = R.string.wishlist_failed;
		Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
	}

	private void addToWishListRun() {
		// Sends the request with Mrefs.MREF and this product's id, and this activity receives the
		// outcome through addWishListResult.
		new AddToWishlist(this, Mrefs.MREF, id).execute();		 
	 }
}
