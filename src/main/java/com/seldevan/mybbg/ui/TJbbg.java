/*
 * Shows a grid of videos and plays the tapped one in an external viewer. onStart refills the
 * shared adapter through TJbbgAsyncTask when a network is available. A tapped URL that starts with
 * "http" is launched directly as video/mp4. Any other value is treated as a video id and handed to
 * YoukuVideoLoaders, which downloads a playlist JSON in the background and builds a stream path
 * from its seed, stream file ids and first segment key, then launches that path on the UI thread.
 * The idle flag is shared by the click handler and the loader, so only one launch is handled at a
 * time.
 */
package com.seldevan.mybbg.ui;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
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
import com.seldevan.mybbg.task.HttpUtil;
import com.seldevan.mybbg.task.StringUtil;
import com.seldevan.mybbg.task.TJbbgAsyncTask;
import com.seldevan.mybbg.util.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TJbbg extends Fragment {

	/**
	 * Created in onCreateView and handed to TJbbgAsyncTask in onStart, which relies on the view
	 * having been built first.
	 */
	MyVideoAdapter adapter;
	/**
	 * True when no tap is being handled. An accepted tap clears it, and every exit path sets it
	 * back: a direct launch, no network, a null loader result, a successful launch, or the error
	 * dialog's button. While it is false, taps are ignored.
	 */
	boolean idle = true;

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.gzbbg, container, false);
		adapter = new MyVideoAdapter(getActivity());
		GridView list = (GridView) view.findViewById(R.id.video_lv);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				if (idle) {
					idle = false;
					MyVideo myVideo = (MyVideo) adapterView.getAdapter()
							.getItem(position);
					String videoUrl = myVideo.getVideoUrl();
					if (Utils.isNetworking(getActivity())) {
						if (videoUrl.substring(0, 4).equals("http")) {
							Intent intent = new Intent(Intent.ACTION_VIEW);
							String type = "video/mp4";
							Uri uri = Uri.parse(videoUrl);
							intent.setDataAndType(uri, type);
							try {
								startActivity(intent);
							} catch (ActivityNotFoundException e) {
								Toast.makeText(getActivity(), "手机不支持此格式", Toast.LENGTH_SHORT).show();
							}
							idle = true;
						} else {
							// idle stays false here, and the loader's onPostExecute resets it.
							YoukuVideoLoaders loader = new YoukuVideoLoaders(
									videoUrl);
							loader.execute();
						}
					} else {
						idle = true;
						Toast.makeText(getActivity(), R.string.networking, Toast.LENGTH_SHORT)
								.show();
					}
				}
			}
		});

		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
		if (Utils.isNetworking(getActivity())) {
			// Runs every time the fragment starts, so coming back to the screen reloads the grid.
			TJbbgAsyncTask loadFeedData = new TJbbgAsyncTask(adapter);
			loadFeedData.execute();
		} else {
			Toast.makeText(getActivity(), R.string.networking, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * The url field holds the incoming id and is overwritten with the resolved stream URL. format
	 * is written in doInBackground and read by onPostExecute to build the MIME type.
	 */
	class YoukuVideoLoaders extends AsyncTask<Void, Void, String> {
		String url;
		String format = null;

		public YoukuVideoLoaders(String url) {
			this.url = url;
		}

		protected String doInBackground(Void... params) {
			// 网页形式传进来的url
			String swfUri = "http://v.youku.com/v_show/id_" + url + ".html";

			// Wraps the id in a page URL and cuts it back out with getStringBetween, so videoId
			// equals the given id.
			String videoId = StringUtil.getStringBetween(swfUri, 0,
					"http://v.youku.com/v_show/id_", ".html").result;
			// The host can be overridden through the system property mybbg.videohost; otherwise
			// the default is used.
			String jsonUri = System.getProperty("mybbg.videohost", "http://v.youku.com") + "/player/getPlayList/VideoIDS/"
					+ videoId;
			String html = HttpUtil.getHtml(jsonUri, null);
			String s = null;

			// A JSONException from missing data, seed, streamfileids, segs or k lands in the empty
			// catch, so s stays null and onPostExecute only resets idle.
			try {
				JSONObject jsobj = new JSONObject(html);

				JSONArray jsonarr = jsobj.getJSONArray("data");

				JSONObject video = jsonarr.getJSONObject(0);
				double seed = video.getDouble("seed");
				JSONObject streamFileIds = video.getJSONObject("streamfileids");

				String mp4id = null;
				String flvid = null;

				// mp4 is preferred, and flv is used only when there is no mp4 entry. If neither
				// exists, null is returned.
				try {
					mp4id = streamFileIds.getString("mp4");
					format = "mp4";
				} catch (JSONException e) {
					try {
						flvid = streamFileIds.getString("flv");
						format = "flv";
					} catch (JSONException e1) {
						System.out.println(flvid
								+ "      ssssssssssssssssssssssssssssssssssss");
						return null;
					}
				}

				String realfileid;
				if (format.equals("mp4")) {
					realfileid = getFileID(mp4id, seed);
				} else {
					realfileid = getFileID(flvid, seed);
				}

				// Characters 8 and 9 of the decoded id are dropped, and the segment index goes in
				// their place as two uppercase hex digits. For i = 0, "ABCDEFGHxxREST" becomes
				// "ABCDEFGH00REST". The decoded id must be at least ten characters long.
				String idLeft = realfileid.substring(0, 8);
				String idRight = realfileid.substring(10);

				String sid = genSid();

				JSONObject segs = video.getJSONObject("segs");

				JSONArray formatSegs = segs.getJSONArray(format);

				// only the first segment is used
				int i = 0;
				// Because i is 0, this is only an emptiness check. If the segment array is empty,
				// url still holds the raw id and that is what gets returned.
				if (i < formatSegs.length()) {

					JSONObject o = formatSegs.getJSONObject(i);
					String k = o.getString("k");
					url = "http://f.youku.com/player/getFlvPath/sid/"
							+ sid
							+ "_"
							+ String.format("%1$02X", i)
							+ "/st/"
							+ format
							+ "/fileid/"
							+ idLeft
							+ String.format("%1$02X", i)
							+ idRight
							+ "?K="
							+ k;
					System.out.println(url);
				}
				s = url;

			} catch (JSONException e) {

			}

			return s;
		}

		protected void onPostExecute(String result) {
			// startActivity needs an attached fragment. A detached fragment or a null result just
			// frees idle.
			if (result != null && isAdded()) {
				try {
					String mime = "video/" + format;
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setDataAndType(Uri.parse(result), mime);
					startActivity(intent);
					idle = true;
				} catch (Exception e) {
					new AlertDialog.Builder(getActivity())
							.setTitle("温馨提示:").setMessage("手机不支持此格式")
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									// 单击触发的事件
									idle = true;
								}
							}).show();
				}
			} else {
				idle = true;
			}
		}

		/**
		 * fileid is a "*"-separated list of decimal indexes into the mixed alphabet. With a mixed
		 * string starting "xyz", "2*0*1" yields "zxy". A non-numeric piece or an out-of-range
		 * index throws.
		 */
		private String getFileID(String fileid, double seed) {
			String mixed = getFileIDMixString(seed);
			StringBuilder realId = new StringBuilder();
			String ids[] = fileid.split("\\*");
			for (int i = 0; i < ids.length; i++) {
				int idx = Integer.parseInt(ids[i]);
				realId.append(mixed.charAt(idx));
			}
			return realId.toString();
		}

		/**
		 * Current milliseconds, followed by i1 in 1000–1998 and i2 in 1000–9999, each four digits
		 * long.
		 */
		public String genSid() {
			int i1 = (int) (1000.0D + 999D * Math.random());
			int i2 = (int) (1000D + 9000D * Math.random());
			return String.valueOf(System.currentTimeMillis()) + i1 + i2;
		}

		/**
		 * Each step advances seed by the fixed recurrence, scales seed/65536 (always in [0,1)) by
		 * the number of characters still left to get an index, appends that character and removes
		 * it. For example, seed 32768 with 10 characters left picks index 5. The same seed always
		 * gives the same ordering, and every source character appears exactly once.
		 */
		private String getFileIDMixString(double seed) {
			StringBuilder mixed = new StringBuilder();
			StringBuilder source = new StringBuilder(
					"abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ/\\:._-1234567890");
			int len = source.length();
			for (int i = 0; i < len; ++i) {
				seed = (seed * 211 + 30031) % 65536;
				int index = (int) Math.floor(seed / 65536 * source.length());
				mixed.append(source.charAt(index));
				source.deleteCharAt(index);
			}
			return mixed.toString();
		}
	}
}
