/*
 * One blocking GET per call on a new DefaultHttpClient, so it has to run off the UI thread; every
 * failure ends as null.
 */
package com.seldevan.mybbg.async;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * Plain HTTP GET.
 */
public class MyHttp {
	/**
	 * Returns the body of the reply, or null when the request fails or the status is not 200.
	 */
	public String httpGet(String url) {
		try {
			HttpResponse response = new DefaultHttpClient().execute(new HttpGet(url));
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				// UTF-8 applies only when the reply's Content-Type names no charset.
				return EntityUtils.toString(response.getEntity(), "UTF-8");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
