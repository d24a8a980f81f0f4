/*
 * Fetches a member's messages, keyed by the mref parameter, and parses the reply as MessageGson
 * into a list of Message.
 */
package com.seldevan.mybbg.async;

import com.seldevan.mybbg.model.Message;
import com.seldevan.mybbg.model.gson.MessageGson;

import java.util.ArrayList;
import java.util.HashMap;

public class MessageService extends AsyncServiceBase<Message, MessageGson> {


	public MessageService() {
		super("getMessages");
	}

	public ArrayList<Message> getMessages(String mref) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("mref", mref);
		return this.<ArrayList<Message>> getList(MessageGson.class,
		params);
	}
}
