/*
 * Each getter switches the service's backend method and then calls getList, which parses the reply
 * as MyVideoListGson and returns its MyVideo list.
 */
package com.seldevan.mybbg.async;

import com.seldevan.mybbg.model.MyVideo;
import com.seldevan.mybbg.model.gson.MrefGson;

import java.util.ArrayList;

/**
 * The video lists of the three tabs of VideoPlayer, one backend method each.
 */
public class MyVideoService extends AsyncServiceBase<MyVideo, MyVideoService.MyVideoListGson> {

	public MyVideoService() {
		super("getGZVideo");
	}

	public ArrayList<MyVideo> getGZVideo() {
		// The method stays set on the instance, so setMethod must come before getList in each
		// getter.
		setMethod("getGZVideo");
		return getList(MyVideoListGson.class);
	}

	public ArrayList<MyVideo> getCXVideo() {
		setMethod("getCXVideo");
		return getList(MyVideoListGson.class);
	}

	public ArrayList<MyVideo> getTJVideo() {
		setMethod("getTJVideo");
		return getList(MyVideoListGson.class);
	}

	public static class MyVideoListGson extends MrefGson<MyVideo> {
	}
}
