/*
 * Asks how many messages a member has had since a start time. It returns the count as the server's
 * string, or null when nothing was parsed or the status is not 0.
 */
package com.seldevan.mybbg.async;

import com.seldevan.mybbg.model.MessagesCount;

import java.util.HashMap;

public class MessageCountService extends AsyncServiceBase<String, MessagesCount> {
	public MessageCountService() {
		super("getMessagesCount");
	}

	public String getMessagesCount(String mref,String starttime) {
		String result = null;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("mref", mref);
		params.put("startTime", starttime);

		MessagesCount gson = this.<MessagesCount> getParsedObject(MessagesCount.class,
				params);

		if ((gson != null) && (gson.getStatus() == 0)) {
			result = gson.getMessageCount();
		}

		return result;
	}
}
