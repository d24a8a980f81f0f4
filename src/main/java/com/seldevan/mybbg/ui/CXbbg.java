/*
 * Shows a grid of videos in a fragment and opens a tapped one in an external player. onStart fills
 * the adapter through CXbbgAsyncTask when a network is available, and taps read items back from
 * that same adapter. A URL starting with "http" goes straight to a view intent as video/mp4. Any
 * other value is treated as an id: YoukuVideoLoaders resolves it to a stream URL on a background
 * thread and launches it from onPostExecute. The idle flag, shared by the click listener and the
 * loader, lets only one launch run at a time.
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
import com.seldevan.mybbg.task.CXbbgAsyncTask;
import com.seldevan.mybbg.task.HttpUtil;
import com.seldevan.mybbg.task.StringUtil;
import com.seldevan.mybbg.util.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CXbbg extends Fragment {
	/**
	 * Created in onCreateView and handed to the loading task in onStart, so items the task loads
	 * later show up in the grid bound here.
	 */
	MyVideoAdapter adapter;
	/**
	 * True when no launch is in progress; it is written by the click listener, by onPostExecute
	 * and by the dialog button.
	 */
	boolean idle=true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.gzbbg, container, false);
		adapter=new MyVideoAdapter(getActivity());
		GridView list=(GridView) view.findViewById(R.id.video_lv);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				// Clearing idle here drops further taps until this launch ends on one of the
				// paths below.
				if(idle){
					idle=false;
					MyVideo myVideo=(MyVideo) parent.getAdapter().getItem(position);
					String videoUrl=myVideo.getVideoUrl();
					if(Utils.isNetworking(getActivity())){
						if(videoUrl.substring(0, 4).equals("http")){
							Intent intent=new Intent(Intent.ACTION_VIEW);
							String type="video/mp4";
							Uri uri=Uri.parse(videoUrl);
							intent.setDataAndType(uri, type);
							try {
								startActivity(intent);
							} catch (ActivityNotFoundException e) {
								Toast.makeText(getActivity(), "手机不支持此格式", Toast.LENGTH_SHORT).show();
							}
							idle=true;
						}else{
							// idle stays false here; onPostExecute sets it back on every path.
							YoukuVideoLoaders loader=new YoukuVideoLoaders(videoUrl);
							loader.execute();
						}
						
					}else{
						Toast.makeText(getActivity(), R.string.networking, Toast.LENGTH_SHORT).show();
						idle=true;
					}
				}
				
			}
		});
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
		// This runs on every onStart, so each return to the fragment starts another fetch into the
		// same adapter.
		if(Utils.isNetworking(getActivity())){
			CXbbgAsyncTask loadFeedData = new CXbbgAsyncTask(
					adapter);
			loadFeedData.execute();
	
		}else{
			Toast.makeText(getActivity(), R.string.networking, Toast.LENGTH_SHORT).show();
		}
		
	}

	/**
	 * Resolves one id through the playlist JSON: it picks a format, rebuilds the file id from the
	 * listed indices and a seed, and builds the first segment's URL. doInBackground leaves its
	 * outputs in url and format, and onPostExecute reads them.
	 */
	class YoukuVideoLoaders extends AsyncTask<Void, Void, String> {
		/**
		 * Holds the id passed in until doInBackground overwrites it with the built stream URL.
		 */
		String url;
		/**
		 * Set to "mp4" or "flv" by doInBackground and used by onPostExecute to form the MIME type;
		 * it stays null when neither stream id exists, and the result is then null too.
		 */
		String format=null;

		public YoukuVideoLoaders(String url) {
			super();
			this.url = url;
			
		}

		@Override
		protected String doInBackground(Void... params) {
			String swfUri = "http://v.youku.com/v_show/id_"+url+".html";
			
			String videoId=StringUtil.getStringBetween(swfUri, 0, "http://v.youku.com/v_show/id_", ".html").result;
			// The host can be overridden through the mybbg.videohost system property; otherwise
			// the default given here is used.
			String jsonUri=System.getProperty("mybbg.videohost", "http://v.youku.com")+"/player/getPlayList/VideoIDS/"+videoId;
			String html = HttpUtil.getHtml(jsonUri, null);
			String s=null;
			// A JSONException from the parse or from any missing key skips to the empty catch and
			// leaves s null, so onPostExecute only releases the lock.
			try {
				JSONObject jsobj=new JSONObject(html);
				JSONArray jsonarr=jsobj.getJSONArray("data");
				JSONObject video=jsonarr.getJSONObject(0);
				double seed=video.getDouble("seed");
				JSONObject streamFileIds=video.getJSONObject("streamfileids");
				String mp4id=null;
				String flvid=null;
				// mp4 is preferred; flv is read only when there is no mp4 entry, and with neither
				// the task returns null.
				try {
					mp4id = streamFileIds.getString("mp4");
					format="mp4";
				} catch (JSONException e) {
					try {
						flvid=streamFileIds.getString("flv");
						format="flv";
					} catch (JSONException e1) {
						System.out.println(flvid+"      ssssssssssssssssssssssssssssssssssss");
						return null;
					}
				}
				String realfileid;
				if(format.equals("mp4")) {
					realfileid=getFileID(mp4id,seed);
				}else {
					realfileid=getFileID(flvid,seed);
				}
				// Characters at offsets 8 and 9 are dropped and replaced by the segment index as
				// two uppercase hex digits; for segment 0 the id becomes its first 8 characters,
				// then "00", then everything from offset 10.
				String idLeft=realfileid.substring(0, 8);
				String idRight=realfileid.substring(10);
				String sid=genSid();
				JSONObject segs=video.getJSONObject("segs");
				JSONArray formatSegs=segs.getJSONArray(format);
				// only the first segment is used
				int i=0;
				if(i<formatSegs.length()) {
					JSONObject o=formatSegs.getJSONObject(i);
					String k=o.getString("k");
					// The segment's "k" value becomes the K query parameter, and the same two hex
					// digits are appended to the sid.
					url="http://f.youku.com/player/getFlvPath/sid/"+sid+"_"+String.format("%1$02X", i)+"/st/"+format+"/fileid/"+idLeft+String.format("%1$02X", i)+idRight+"?K="+k;
					System.out.println(url);
				}
				s=url;
			} catch (JSONException e) {
				
			}

			return s;
		}

		@Override
		protected void onPostExecute(String result) {
			// Once the screen is left, nothing is launched and only the tap lock is released.
			if (result != null && isAdded()) {
				try {
					String mime="video/"+format;
					Intent intent=new Intent(Intent.ACTION_VIEW);
					intent.setDataAndType(Uri.parse(result), mime);
					startActivity(intent);
					idle=true;
				} catch (Exception e) {
					// On this path idle stays false until the user presses the button, so taps are
					// ignored while the dialog is showing.
					new AlertDialog.Builder(getActivity()).setTitle("温馨提示:").setMessage("手机不支持此格式")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							idle=true;
							
						}
					}).show();
				}

			} else {
				idle=true;
			}
		}

		/**
		 * Splits fileid on "*" and maps each decimal piece to the character at that index in the
		 * seed's mixed alphabet; if mixed began "qrst", "3*0*1" would give "tqr". A piece that is
		 * not a number or is out of range throws.
		 */
		private String getFileID(String fileid, double seed) {
			String mixed = getFileIDMixString(seed);
			String[] ids = fileid.split("\\*");
			StringBuilder realId = new StringBuilder();
			int idx;
			for (int i = 0; i < ids.length; i++) {
				idx = Integer.parseInt(ids[i]);
				realId.append(mixed.charAt(idx));
			}
			return realId.toString();
		}

		/**
		 * Joins the current time in milliseconds, a number in 1000..1998 and a number in
		 * 1000..9999 as digits; for example 123 ms, 1500 and 2000 give "12315002000".
		 */
		public String genSid() {
			int i1 = (int) (Math.floor(Math.random() * 999.0) + 1000.0);
			int i2 = (int) (Math.floor(Math.random() * 9000.0) + 1000.0);
			return System.currentTimeMillis()+""+i1 + (i2);
		}

		/**
		 * Draws each of the 68 source characters exactly once, in an order fixed by seed, so equal
		 * seeds give equal strings. For example, seed 1 becomes 30242 and gives index
		 * floor(30242/65536*68) = 31, which picks 'F' and removes it from the source.
		 */
		private String getFileIDMixString(double seed) {
			StringBuilder mixed = new StringBuilder();
			StringBuilder source = new StringBuilder(
					"abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ/\\:._-1234567890");
			int len = source.length();
			for (int i = 0; i < len; i++) {
				seed = (211 * seed + 30031) % 65536;
				// seed stays below 65536 after the modulo, so seed/65536 is below 1 and the index
				// always falls inside the characters still left in the shrinking source.
				int index = (int) Math.floor(seed / 65536.0 * source.length());
				mixed.append(source.charAt(index));
				source.deleteCharAt(index);
			}
			return mixed.toString();
		}

	}

}
