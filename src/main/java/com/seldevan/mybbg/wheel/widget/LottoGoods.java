/*
 * Shows the slot machine's prizes in a list filled by GetLottoAsyncTask, which is also handed the
 * progress dialog, the list and the text view. With no network only a toast appears and the list
 * stays empty.
 */
package com.seldevan.mybbg.wheel.widget;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.seldevan.mybbg.R;
import com.seldevan.mybbg.adapter.LottoGoodsAdapter;
import com.seldevan.mybbg.task.GetLottoAsyncTask;
import com.seldevan.mybbg.util.Utils;

/**
 * 老虎机奖品
 */
public class LottoGoods extends Activity {

	ProgressDialog pd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lottogoods);
		pd = new ProgressDialog(this);
		LottoGoodsAdapter adapter = new LottoGoodsAdapter(this);
		ListView list = (ListView) findViewById(R.id.list);
		list.setAdapter(adapter);
		if (Utils.isNetworking(this)) {
			new GetLottoAsyncTask(adapter, pd, list, (TextView) findViewById(R.id.tview)).execute();
		} else {
			Toast.makeText(this, R.string.networking, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissing here keeps the dialog from outliving the activity's window.
		pd.dismiss();
	}
}
