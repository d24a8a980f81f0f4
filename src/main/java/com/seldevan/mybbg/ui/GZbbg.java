/*
 * Lists videos in a grid and hands a tapped one to whatever app can play it. The list is fetched
 * again on every start when the network is up.
 */
package com.seldevan.mybbg.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.seldevan.mybbg.R;
import com.seldevan.mybbg.adapter.MyVideoAdapter;
import com.seldevan.mybbg.model.MyVideo;
import com.seldevan.mybbg.task.GZbbgAsyncTask;
import com.seldevan.mybbg.util.Utils;

/**
 * The first tab of VideoPlayer: the GZ video grid. A tap plays the video's URL as mp4.
 */
public class GZbbg extends Fragment {
	/**
	 * Created in onCreateView, which runs before onStart, so the load task always has an adapter
	 * to fill.
	 */
	MyVideoAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.gzbbg, container, false);
		adapter = new MyVideoAdapter(getActivity());
		GridView list = (GridView) view.findViewById(R.id.video_lv);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				MyVideo myVideo = (MyVideo) parent.getAdapter().getItem(position);
				Intent intent = new Intent(Intent.ACTION_VIEW);
				// Marks the URL as mp4 so that video players are offered. If no app accepts it,
				// startActivity throws and a short toast is shown instead.
				intent.setDataAndType(Uri.parse(myVideo.getVideoUrl()), "video/mp4");
				try {
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
					Toast.makeText(getActivity(), "手机不支持此格式", Toast.LENGTH_SHORT).show();
				}
			}
		});
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
		if (Utils.isNetworking(getActivity())) {
			// A new task is made on each start, since an AsyncTask can run only once.
			new GZbbgAsyncTask(adapter).execute();
		} else {
			Toast.makeText(getActivity(), R.string.networking, Toast.LENGTH_SHORT).show();
		}
	}
}
