/*
 * Fetches the video list from the "getVideos" remote method, always requesting type 3, and returns
 * the parsed list of Video items.
 */
package com.seldevan.mybbg.async;

import com.seldevan.mybbg.model.Video;
import com.seldevan.mybbg.model.gson.VideoListGson;

import java.util.ArrayList;
import java.util.HashMap;

public class VideoService extends AsyncServiceBase<Video, VideoListGson> {

	public VideoService() {
		super("getVideos");
	}

	public ArrayList<Video> getVideoList(){
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("type","3");
		return getList(VideoListGson.class, params);
	}

    
}
