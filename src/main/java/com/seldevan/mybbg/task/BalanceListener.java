/*
 * Callback for BalanceAsyncTask, called on the UI thread with the fetched balance or with null.
 */
package com.seldevan.mybbg.task;

import com.seldevan.mybbg.model.Balance;

public interface BalanceListener {

	public abstract void hasResult(Balance balance);

}
