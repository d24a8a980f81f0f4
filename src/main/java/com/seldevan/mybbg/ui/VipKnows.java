/*
 * Shows the member-information page, base web-service URL plus "/vip/info", in a WebView. A
 * progress bar is visible from each page start until that page finishes. When offline, only a
 * toast is shown and nothing loads.
 */
package com.seldevan.mybbg.ui;

import com.seldevan.mybbg.model.G;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.seldevan.mybbg.R;
import com.seldevan.mybbg.util.Utils;

/**
 * 了解会员详情
 *
 */
public class VipKnows extends Fragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.vipknows, container, false);
		WebView webView = (WebView) view.findViewById(R.id.webview);
		final ProgressBar progess = (ProgressBar) view
				.findViewById(R.id.main_progress);
		// Setting a WebViewClient also keeps links opened inside this WebView instead of passing
		// them to a browser.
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
		if (Utils.isNetworking(getActivity())) {
			webView.loadUrl(G.BBGWebService + "/vip/info");
		} else {
			Toast.makeText(getActivity(), R.string.networking, Toast.LENGTH_LONG)
					.show();
		}
		return view;
	}
}
