/*
 * MrefGson<String> subtype carrying a message count held as a String, so callers must parse it if
 * they need a number.
 */
package com.seldevan.mybbg.model;

import com.seldevan.mybbg.model.gson.MrefGson;

public class MessagesCount extends MrefGson<String>{

	String messageCount;

	public String getMessageCount() {
		return messageCount;
	}

	public void setMessageCount(String messageCount) {
		this.messageCount = messageCount;
	}

}
