/*
 * Listener with two methods, each given a String id: one for the start of an avatar load and one
 * for its completion.
 */
package com.seldevan.mybbg.model;

public interface AvatarLoadCompleteCallBack {
	public void OnAvatarLoadStart(String id);

	public void OnAvatarLoadComplete(String id);
}
