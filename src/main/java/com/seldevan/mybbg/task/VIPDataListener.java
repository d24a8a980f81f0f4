/*
 * Callback that receives the Vip loaded by VIPDataAsyncTask, or null when the lookup failed.
 */
package com.seldevan.mybbg.task;

import com.seldevan.mybbg.model.Vip;

public interface VIPDataListener {
	public void hasResult(Vip result);
}
