/*
 * Shows the notification list. A MessageAdapter backs the ListView, and a MessageAsyncTask fills
 * it whenever the network check passes; each task gets that adapter, Mrefs.MREF, the empty-text
 * view, the list and the shared ProgressDialog. Loading starts in onCreate, again in onResume, and
 * again when the detail screen opened with request code 0 returns. Tapping a row sends its fields
 * to MessageList in a Bundle. Both the title-bar back button and the system back key hide the
 * shared G.tvs view on the way out.
 */
package com.seldevan.mybbg.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.seldevan.mybbg.R;
import com.seldevan.mybbg.adapter.MessageAdapter;
import com.seldevan.mybbg.async.MyHttp;
import com.seldevan.mybbg.model.G;
import com.seldevan.mybbg.model.Mrefs;
import com.seldevan.mybbg.task.MessageAsyncTask;
import com.seldevan.mybbg.ui.widget.BackActivity;
import com.seldevan.mybbg.ui.widget.MAImageButton;
import com.seldevan.mybbg.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Message extends BackActivity {

	/**
	 * One dialog is handed to every MessageAsyncTask this screen starts, and it is dismissed in
	 * onDestroy.
	 */
	ProgressDialog pd;

	ProgressBar _progress;
	ListView listview;
	TextView tview;
	MessageAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The adapter is created before the view lookups, so the list can be bound to it and the
		// same instance can be passed to each load task.
		adapter = new MessageAdapter(this);

		MAImageButton back = (MAImageButton) findViewById(R.id.title_btn4);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// G.tvs is a shared static view that may be unset, so it is checked before hiding.
				// onBackPressed does the same for the hardware key.
				if (G.tvs != null) {
					G.tvs.setVisibility(View.INVISIBLE);
				}
				finish();
			}
		});

		pd = new ProgressDialog(this);

		listview = (ListView) findViewById(R.id.listview);
		tview = (TextView) findViewById(R.id.tview);
		listview.setAdapter(adapter);

		// Without a connection no task runs and the list keeps its current contents; only a short
		// toast appears.
		if (Utils.isNetworking(this)) {
			adapter.notifyDataSetChanged();
			MessageAsyncTask loadFeedData = new MessageAsyncTask(adapter,
					Mrefs.MREF, tview, listview, pd);
			loadFeedData.execute();
		} else {
			Toast.makeText(this, R.string.networking, Toast.LENGTH_SHORT).show();
		}

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				com.seldevan.mybbg.model.Message msg = (com.seldevan.mybbg.model.Message) parent.getAdapter().getItem(position);
				adapter.notifyDataSetChanged();

				Intent intent = new Intent();

				Bundle data = new Bundle();
				// MessageList reads exactly these four keys from its extras, so renaming one here
				// needs the same change there.
				data.putInt("id", msg.getID());
				data.putString("title", msg.getTitle());
				data.putString("message", msg.getMessage());
				data.putString("date", msg.getCreateDate());
				intent.putExtras(data);

				intent.setClass(Message.this, MessageList.class);
				// Request code 0 is the value onActivityResult tests before reloading.
				startActivityForResult(intent, 0);
				
				adapter.removed(position);

			}
		});

	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The reload runs for any resultCode, so both the detail screen's finish button
		// (RESULT_OK) and the back key bring a fresh list.
		if (requestCode == 0) {
			
			if(Utils.isNetworking(this)){
				adapter.notifyDataSetChanged();
				MessageAsyncTask loadFeedData = new MessageAsyncTask(
						adapter, Mrefs.MREF, tview, listview, pd);
				loadFeedData.execute();
			}else{
				Toast.makeText(this,
						R.string.networking, Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * Fetches a JSON array over HTTP with MyHttp and turns each element into a map with two string
	 * entries. If a JSONException is thrown partway through, the error is only printed and the
	 * maps built so far are returned. A bad first element or an unparsable body therefore yields
	 * an empty list.
	 */
	private ArrayList<HashMap<String, Object>> getData() {
		// json数组
		JSONArray array;
		ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
		String url = "http://www.google.com/doodles/json/2013/2";
		MyHttp myHttp = new MyHttp();
		String retStr = myHttp.httpGet(url);
		try {
			array = new JSONArray(retStr);
			for (int i = 0; i < array.length(); i++) {
				JSONObject item = array.getJSONObject(i);
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("doodles_date", item.getString("Good"));
				map.put("doodles_name", item.getString("CreatedDate"));
				list.add(map);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return list;
	}

	@Override
	protected int contentViewId() {
		return R.layout.message;
	}

	@Override
	protected int titleId() {
		return R.string.mbbg_profile_notification;
	}

	/**
	 * onResume also runs right after onCreate and after coming back from MessageList, so the list
	 * is requested again each time the screen returns to the foreground.
	 */
	@Override
	public void onResume() {
		super.onResume();

		if(Utils.isNetworking(this)){
			adapter.notifyDataSetChanged();
			MessageAsyncTask loadFeedData = new MessageAsyncTask(adapter,
					Mrefs.MREF, tview, listview, pd);
			loadFeedData.execute();
		}else{
			Toast.makeText(this,
					R.string.networking, Toast.LENGTH_LONG).show();
		}

	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// The shared dialog is dismissed here so it does not stay attached to a window that is
		// going away.
		pd.dismiss();
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed finishes the activity first, and G.tvs is hidden afterwards,
		// matching the title-bar back button.
		super.onBackPressed();
		if (G.tvs != null) {
			G.tvs.setVisibility(View.INVISIBLE);
		}
	}

}
