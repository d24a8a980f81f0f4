/*
 * Generic client for the web service. A subclass names a method, and getParsedObject POSTs the
 * parameters as UTF-8 multipart parts to the base URL plus that name, then parses the JSON reply
 * with Gson into T; getList pulls the E elements out of T. Status 0 marks success, and only such
 * replies are stored in shared preferences under the method name plus parameters, with
 * G.AsyncBaseUpdateTime recording the hour. The stored reply serves cache methods within that hour
 * and any call that fails with an IOException.
 */
package com.seldevan.mybbg.async;

import android.content.SharedPreferences;
import android.util.Log;

import com.seldevan.mybbg.model.G;
import com.seldevan.mybbg.model.gson.GsonObject;
import com.seldevan.mybbg.util.Utils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * Async Service Base
 * 
 */

public class AsyncServiceBase<E, T extends GsonObject<E>> {
	private static final String RESTURL = G.BBGWebService;
    private static final String TAG = AsyncServiceBase.class.getSimpleName();
    private String _method;
    private Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
	
	protected AsyncServiceBase(String method)
	{
		_method = method;
	}
	
	protected void setMethod(String method)
	{
		_method = method;
	}

	/**
	 * Get List from Web Service
	 * @param klass Class
	 * @return ArrayList<E>
	 */
	protected ArrayList<E> getList(Class<T> klass)
	{
		return getList(klass, null);
	}
	
	/**
	 * Returns null, not an empty list, when no reply could be parsed.
	 */
	protected ArrayList<E> getList(Class<T> klass, HashMap<String, String> queryParams)
	{		
		T jo = getParsedObject(klass, queryParams);
		
		return(jo!=null)?jo.getResultList():null;		
	}
	
	/**
	 * Posts the parameters to the web service method and parses the reply.
	 * Cached functions reuse the stored reply within the same hour; when the
	 * network fails, the last stored reply is used.
	 * 
	 * @param klass
	 * @param queryParams
	 * @return
	 */
	protected T getParsedObject(Class<T> klass, HashMap<String, String> queryParams)
	{
		String resultString = null;
		
		// Keys and values joined in map iteration order; after the method name this is the cache
		// key, e.g. getCities with provinceId 5 gives getCitiesprovinceId5.
		String queryParamsString = "";
		
    	// A new client for each call; the finally block shuts its connection manager down.
    	HttpClient httpclient = new DefaultHttpClient();
        HttpPost post = new HttpPost(RESTURL + _method);        
        	
        	if ( queryParams != null)
        	{
        		MultipartEntity reqEntity = new MultipartEntity();  
        		try {
                	for(Map.Entry<String, String> e : queryParams.entrySet())
                	{
                		String k = e.getKey();
                		String v = e.getValue();
                		reqEntity.addPart(k,new StringBody(v, Charset.forName("UTF-8")));
                		queryParamsString += k + v;
                	}
                	post.setEntity(reqEntity);
            	} catch (Exception ex) {
                	Log.e(TAG, ex.getMessage());
            	}
        	}

    		// Hour-resolution stamp: a reply stored at 14:05 and read at 14:59 gives equal strings
    		// and is reused, while at 15:00 they differ and the request is sent.
    		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH");
        	String now =  sdf.format(new Date());
        	
        	// Only methods that Utils.IsCacheFunction accepts read the hourly cache; the store and
        	// the failure fallback below apply to every method.
        	if (Utils.IsCacheFunction(_method)) {

        		String asyncBaseUpdateTime = G.AsyncBaseUpdateTime.get(_method + queryParamsString);
            	if (asyncBaseUpdateTime != null && asyncBaseUpdateTime.equals(now))
            	{
            		SharedPreferences customPrefs = Utils.getSharedPre(G.SharedPreKey, G.SharedPreMode);
            		resultString = customPrefs.getString(_method + queryParamsString, null);
            		
            		T cachedResult = gson.fromJson(resultString, klass);
            		// A missing stored reply or one with non-zero status falls through to a
            		// network request.
            		if (cachedResult != null && cachedResult.getStatus() == 0)
            		{
            			Log.d(TAG, _method + " " + queryParamsString + " use cache.");
                		Log.d(TAG, "Cache string is : " + cachedResult);
            			return cachedResult;
            		}
            	}
        	}

        	try {
                HttpParams httpParameters = new BasicHttpParams();
                // Connect and read timeouts are both 20 seconds.
                int timeoutConnection = 20000;
                HttpConnectionParams.setConnectionTimeout(httpParameters,
                        timeoutConnection);
                int timeoutSocket = 20000;
                HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
                post.setParams(httpParameters);

            	// With no connection this jumps straight to the IOException branch and its
            	// stored-reply fallback.
            	if ( G.applicationContext != null && !Utils.isConnectionAvailable(G.applicationContext.getApplicationContext()))
                	throw new IOException("No available network.");

            	HttpResponse httpResponse = httpclient.execute(post);
            	
                HttpEntity resultEntity = httpResponse.getEntity();           	
            	if(resultEntity ==null)
            		return null;
            	
            	InputStream is = resultEntity.getContent();
            	resultString = Utils.convertStreamToString(is);
            	T result = gson.fromJson(resultString, klass);
            	Log.d(TAG, resultString);
            	Log.d(TAG, "Status=" + (result != null ? result.getStatus() : null));
            	
            	// Non-zero status replies reach the caller but are never stored, so they cannot
            	// overwrite a good stored reply.
            	if (result == null || result.getStatus() != 0)
            		return result;
            	
            	Log.d(TAG, "Data Returned.");
            	
	        	try {
	        		// Stamp and reply are saved together; a failure here is ignored because the
	        		// parsed result is still returned.
	        		G.AsyncBaseUpdateTime.put(_method + queryParamsString, 
							new SimpleDateFormat("yyyy-MM-dd HH").format(new Date()));

	        		SharedPreferences customPrefs = Utils.getSharedPre(G.SharedPreKey, G.SharedPreMode);
	        		SharedPreferences.Editor customPrefsEditor = customPrefs.edit();
	        		customPrefsEditor.putString(_method + queryParamsString, resultString);
	        		customPrefsEditor.commit();
	        	} catch (Exception ex) {
	        		// do nothing
	        	}
            	
            	return result;
            	
			} catch (ClientProtocolException e) {
				// ClientProtocolException is caught before the IOException branch, so protocol
				// errors end in null without the stored reply.
				e.printStackTrace();
				Log.e(TAG, e.getMessage());
			} catch (IOException e) {
				// Falls back to the last stored reply whatever its hour, provided it parses with
				// status 0; otherwise null is returned.
				try {
					SharedPreferences customPrefs = Utils.getSharedPre(G.SharedPreKey, G.SharedPreMode);
	        		resultString = customPrefs.getString(_method + queryParamsString, null);
	        		
	        		T cachedResult = gson.fromJson(resultString, klass);
	        		if (cachedResult != null && cachedResult.getStatus() == 0)
	        			return cachedResult;
	        	} catch (Exception ex) {
	        		// do nothing
	        	}
				
				e.printStackTrace();
				Log.e(TAG, e.getMessage());
			}
			catch (Exception e)
			{
				if (e != null)
					try {
						e.printStackTrace();
						Log.e(TAG, e.getMessage());
					} catch (Exception ex) {
						Log.e(TAG, "Write log exception.");
					}
			}
			finally
			{
				// Releases the client's connections on every path through the try block.
				httpclient.getConnectionManager().shutdown();
			}
		return null;
	}
}
