/*
 * Asks checkVersion about one os code and, on status 0, copies link, version and news into G.
 * Returns the status as text, so only "0" or null, with any exception also giving null.
 */
package com.seldevan.mybbg.async;

import com.seldevan.mybbg.model.G;
import com.seldevan.mybbg.model.VersionGson;

import java.util.HashMap;

public class CheckVersionService extends AsyncServiceBase<String, VersionGson> {
	public CheckVersionService(){
		super("checkVersion");
	}
	public String checkVersion(String mref,int os){
		HashMap params = new HashMap();
		params.put("mref", mref);
		params.put("os", os + "");
		VersionGson v=null;
		try { v=getParsedObject(VersionGson.class, params);
		if (v != null && v.getStatus() == 0){
		G.link=v.getLink();
		G.version=v.getVersion();
		G.news=v.getNews();
		return v.getStatus()+"";}
		return null;
		}catch (Exception e) {
		}
		return null;
	}
}
