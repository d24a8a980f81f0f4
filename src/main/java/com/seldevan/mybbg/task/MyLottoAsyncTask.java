/*
 * Fetches the member's lotto records through MyLottoService on a worker thread and presents them
 * in a list. A progress dialog is shown from onPreExecute until onPostExecute finishes.
 */
package com.seldevan.mybbg.task;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.seldevan.mybbg.adapter.MyLottoAdapter;
import com.seldevan.mybbg.async.MyLottoService;
import com.seldevan.mybbg.model.LottosRecord;

import java.util.ArrayList;

public class MyLottoAsyncTask  extends AsyncTask<Void, Void, ArrayList<LottosRecord>> {

	private MyLottoAdapter adapter;
	private String  mref;
	TextView text;
	ListView list;
	ProgressDialog pd;
	/**
	 * The arguments come in the order dialog, list, then text, which differs from the other list
	 * tasks in this package. Swapping list and text would not compile, since their types differ.
	 */
	public MyLottoAsyncTask(MyLottoAdapter adapter, String mref, ProgressDialog pd, ListView list,TextView text) {
		super();
		this.adapter = adapter;
		this.mref = mref;
		this.text = text;
		this.list = list;
		this.pd = pd;
	}

	protected void onPreExecute(){
		super.onPreExecute();
		pd.setMessage("读取中...");
		pd.show();
	}
	
	@Override
	protected ArrayList<LottosRecord> doInBackground(Void... params) {
		return new MyLottoService().getMyLottoRecord(mref);
	}

	@Override
	protected void onPostExecute(ArrayList<LottosRecord> result) {
		if(result == null){
			text.setVisibility(View.VISIBLE);
			list.setVisibility(View.GONE);
			text.setText("无记录");
		}else{
			text.setVisibility(View.GONE);
			list.setVisibility(View.VISIBLE);
			adapter.upDateEntries(result);
		}
		pd.hide();
	}

}
