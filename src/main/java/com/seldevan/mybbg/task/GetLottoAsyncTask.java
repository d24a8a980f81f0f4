/*
 * Loads the lotto goods from LottoService while a progress dialog shows, then displays either the
 * list through the adapter or the empty-state text.
 */
package com.seldevan.mybbg.task;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.seldevan.mybbg.adapter.LottoGoodsAdapter;
import com.seldevan.mybbg.async.LottoService;
import com.seldevan.mybbg.model.Lotto;

import java.util.ArrayList;

public class GetLottoAsyncTask extends AsyncTask<Void, Void, ArrayList<Lotto>> {

	private LottoGoodsAdapter adapter;
	ProgressDialog pd;
	ListView list;
	TextView text;

	public GetLottoAsyncTask(LottoGoodsAdapter adapter, ProgressDialog pd,
			ListView list, TextView text) {
		this.adapter = adapter;
		this.list = list;
		this.text = text;
		this.pd = pd;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		// The dialog is shown on the UI thread before the background request starts, and
		// onPostExecute hides it on both branches.
		pd.setMessage("读取中...");
		pd.show();

	}

	@Override
	protected ArrayList<Lotto> doInBackground(Void... params) {
		LottoService lotto = new LottoService();
		return lotto.getLotto();
	}

	@Override
	protected void onPostExecute(ArrayList<Lotto> result) {
		// Only null counts as no data, and in that case the adapter keeps whatever it held before.
		if (result==null) {
			text.setVisibility(View.VISIBLE);
			list.setVisibility(View.GONE);
			text.setText("无记录");
		}else {
			text.setVisibility(View.GONE);
			list.setVisibility(View.VISIBLE);
			adapter.upDateEntries(result);
		}
		
		pd.hide();
	}

}
