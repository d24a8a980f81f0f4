/*
 * Fetches the images of one activity's goods from getActivityGoodsImage. The mref and the id,
 * turned to text under activityGoodsId, go as multipart parts and also form the cache key; the
 * result is the parsed list or null.
 */
package com.seldevan.mybbg.async;

import com.seldevan.mybbg.model.ActivityGoodsImage;
import com.seldevan.mybbg.model.gson.ActivityImageGson;

import java.util.ArrayList;
import java.util.HashMap;

public class ActivityGoodsImageService extends AsyncServiceBase<ActivityGoodsImage, ActivityImageGson> {

	public ActivityGoodsImageService()
	{
		super("getActivityGoodsImage");
	}
	
	public ArrayList<ActivityGoodsImage> getActivityGoodsImage(String mref, int activityId)
	{
		HashMap params = new HashMap();
		params.put("mref", mref);
		params.put("activityGoodsId", activityId + "");
		return getList(ActivityImageGson.class, params);
	}
}
