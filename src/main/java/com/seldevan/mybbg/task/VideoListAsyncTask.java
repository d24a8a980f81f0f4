/*
 * Fetches the video list from VideoService on a background thread and pushes it into the given
 * VideoBannerAdapter once done.
 */
package com.seldevan.mybbg.task;

import android.os.AsyncTask;

import com.seldevan.mybbg.adapter.VideoBannerAdapter;
import com.seldevan.mybbg.async.VideoService;
import com.seldevan.mybbg.model.Video;

import java.util.ArrayList;

public class VideoListAsyncTask extends AsyncTask<Void, Void, ArrayList<Video>> {

    private final VideoBannerAdapter mAdapter;

    public VideoListAsyncTask(VideoBannerAdapter adapter) {
        mAdapter = adapter;
    }
    
    @Override
    protected ArrayList<Video> doInBackground(Void... params) {
        VideoService videoService = new VideoService();
        return videoService.getVideoList();
    }

    @Override
    protected void onPostExecute(ArrayList<Video> result) {
        // Runs on the UI thread and passes the result on as it is, so the adapter also receives
        // null if the service returns null.
        mAdapter.upDateEntries(result);
    }
}
