/*
 * Sends delete requests for a wishlist item or a message as multipart POSTs to RESTURL plus the
 * method name, then parses the JSON reply with the inherited gson. Both methods follow the same
 * steps: build a fresh client, add the string parts, execute, read the body through
 * Utils.convertStreamToString, and shut the client down in finally. Each returns "0" when the
 * parsed status is 0. It returns null on any other status, on a missing body, or on an exception,
 * which is only printed.
 */
package com.seldevan.mybbg.async;

import com.seldevan.mybbg.model.G;
import com.seldevan.mybbg.model.Wish;
import com.seldevan.mybbg.model.gson.MessageGson;
import com.seldevan.mybbg.util.Utils;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;

public class RemoveService extends ServiceBase {

	public RemoveService(String restUrl) {
		super(restUrl);
	}
	
	
    /**
     * Besides returning "0" on success, it writes that value to the shared G.wishRemoveStatus. On
     * failure that field keeps whatever value it had before.
     */
    public String removeFromWishlist(String mref, int id)
    {
    	String method = "removeFromWishlist";
    	Wish result = null;
    	String remessage = null;
    	HttpClient client = new DefaultHttpClient();
        HttpResponse response;
        
        // RESTURL must already end where a method name can follow directly, because the two are
        // joined with no separator.
        HttpPost httpPost = new HttpPost(RESTURL + method);
        MultipartEntity ety = new MultipartEntity();
        try {
			StringBody mrefParam = new StringBody(mref);
			ety.addPart("mref", mrefParam);
			StringBody idParam = new StringBody(""+id);
			ety.addPart("goodsId", idParam);
		} catch (UnsupportedEncodingException e1) {
			// If a part cannot be built, the error is printed and the request still goes out
			// without that part or any part after it.
			e1.printStackTrace();
		}
        httpPost.setEntity(ety);
        
        try {
			response = client.execute(httpPost);
			HttpEntity entity = response.getEntity();
        	 if(entity != null)
             {
                 InputStream instream = entity.getContent();
                 String responseString = Utils.convertStreamToString(instream);
                 
                 Type type = new TypeToken<Wish>(){}.getType();
                 
                 result = gson.fromJson(responseString, type);
                 if((result != null) && (result.getStatus() == 0))
                 {
                     G.wishRemoveStatus = result.getStatus() + "";
                     remessage = result.getStatus()+"";
                 }
             }
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			// This broad catch also takes JSON parse failures from gson, so a malformed reply
			// gives null rather than an exception.
			e.printStackTrace();
		} finally {
			// Shutting down the connection manager releases the connection on every path, since
			// each call makes its own client.
			client.getConnectionManager().shutdown();
		}
    	
    	return remessage;
    }
    
    public String removeMessage(String mref, int id)
    {
    	String method = "removeMessage";
    	MessageGson result = null;
    	String remessage = null;
    	HttpClient client = new DefaultHttpClient();
        HttpResponse response;
        
        HttpPost httpPost = new HttpPost(RESTURL + method);
        MultipartEntity ety = new MultipartEntity();
        try {
			StringBody mrefParam = new StringBody(mref);
			ety.addPart("mref", mrefParam);
			StringBody idParam = new StringBody(""+id);
			// The message id goes as messageid, whereas the wishlist call names its id goodsId.
			ety.addPart("messageid", idParam);
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
        httpPost.setEntity(ety);
        
        try {
			response = client.execute(httpPost);
			HttpEntity entity = response.getEntity();
        	 if(entity != null)
             {
                 InputStream instream = entity.getContent();
                 String responseString = Utils.convertStreamToString(instream);
                 
                 Type type = new TypeToken<MessageGson>(){}.getType();
                 
                 result = gson.fromJson(responseString, type);
                 // Prints the raw reply to standard output before the status is checked.
                 System.out.println(responseString);
                 if((result != null) && (result.getStatus() == 0))
                 {
                     remessage = result.getStatus()+"";
                 }
             }
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			client.getConnectionManager().shutdown();
		}
    	
    	return remessage;
    }
}
