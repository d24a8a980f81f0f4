/*
 * Fetches the balance for an mref and card number in the background, stores it in the shared
 * G.Points field, then notifies an optional listener.
 */
package com.seldevan.mybbg.task;

import android.os.AsyncTask;

import com.seldevan.mybbg.async.BalanceService;
import com.seldevan.mybbg.model.Balance;
import com.seldevan.mybbg.model.G;

public class BalanceAsyncTask extends AsyncTask<Void, Void, Balance> {
	
	private String cardnum;
	private String mref;
	private BalanceListener _listener = null;

	public BalanceAsyncTask(String mref, String cardnum, BalanceListener listener){
		this.cardnum = cardnum;
		this.mref = mref;
		_listener = listener;
	}
	
	@Override
	protected Balance doInBackground(Void... params) {
		BalanceService balance = new BalanceService();
		return balance.getUserBalance(mref, cardnum, 0);
	}
	
	@Override
	protected void onPostExecute(Balance balance) {
		super.onPostExecute(balance);
		// G.Points is overwritten only on success, so a failed fetch leaves the last known value
		// in place.
		if (balance != null) {
			G.Points = balance.getBalance();
		}

		// The listener runs after G.Points is updated, and it also receives null when the fetch
		// failed.
		if (_listener != null) {
			_listener.hasResult(balance);
		}
	}

}
