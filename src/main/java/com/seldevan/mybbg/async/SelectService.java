/*
 * Fetches a list of Category entries with one multipart POST to a fixed URL, without the service
 * base classes the other services use. getEntries sends the request, reads the body and passes it
 * to DataWrapper, whose results list becomes the return value. It returns null when the body is
 * missing, the reply cannot be parsed, or the request fails.
 */
package com.seldevan.mybbg.async;

import com.seldevan.mybbg.model.Category;
import com.seldevan.mybbg.util.Utils;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;

public class SelectService {
	private final String RESTURL;

	public SelectService(String url) {
		RESTURL = url;
	}
	
	public ArrayList<Category> getEntries() {
		ArrayList<Category> result = null;

		String url = RESTURL;
		HttpClient client = new DefaultHttpClient();
		HttpPost post = new HttpPost(url);
		MultipartEntity ety = new MultipartEntity();

		HttpResponse response;

		try {
			// Both parts carry the fixed value "1" rather than caller input.
			StringBody mrefParam = new StringBody("1");
			ety.addPart("mref", mrefParam);

			StringBody keywordParam = new StringBody("1");
			ety.addPart("keyword", keywordParam);

		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}

		post.setEntity(ety);

		try {
			response = client.execute(post);

			HttpEntity entity = response.getEntity();
			if (entity != null) {
				InputStream instream = entity.getContent();
				String responseString = Utils.convertStreamToString(instream);
				
				DataWrapper wrap = new DataWrapper ().fromJson(responseString);
				// wrap is null only when parsing failed, because fromJson catches its own errors.
				// results can still be null if the reply had no such field.
				if (wrap != null)
					result = wrap.results;
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			client.getConnectionManager().shutdown();
		}

		return result;
	}
	
	/**
	 * Mirrors the shape of the JSON reply: Gson fills results and success by field name.
	 */
	public static class DataWrapper {
		public ArrayList<Category> results = null;

		public String success;

		/**
		 * Works as a factory: it ignores its own fields and returns a new wrapper, or null when
		 * Gson throws.
		 */
		public DataWrapper fromJson(String jsonStr) {
			DataWrapper wrapper = null ;
			try {
				Gson g = new Gson();
				wrapper = g.fromJson(jsonStr,DataWrapper.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return wrapper;
		}
	}

}
