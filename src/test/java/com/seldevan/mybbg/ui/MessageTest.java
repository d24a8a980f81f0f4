/*
 * Exercises the message screens for a signed-in member. Message lists the member's messages, a row
 * opens MessageList with the full message, and deleting there finishes it so that Message reloads
 * when the result comes back. The second test switches the shared member reference to one with no
 * messages and checks that a pause and resume reloads into the empty-state text.
 */
package com.seldevan.mybbg.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.seldevan.mybbg.Backend;
import com.seldevan.mybbg.R;
import com.seldevan.mybbg.async.MessageService;
import com.seldevan.mybbg.model.Mrefs;
import com.seldevan.mybbg.util.Utils;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MessageTest {
	static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void aMessageIsReadAndItsDeleteShowsOnReload() {
		Backend.signIn();
		final ArrayList<com.seldevan.mybbg.model.Message> all = new MessageService().getMessages(Mrefs.MREF);
		// The last message is chosen so that after its removal the remaining rows keep positions 0
		// to last-1, which the final loop checks.
		final int last = all.size() - 1;
		com.seldevan.mybbg.model.Message m = all.get(last);
		final Message list = Robolectric.buildActivity(Message.class).setup().get();
		final ListView lv = (ListView) list.findViewById(R.id.listview);
		// A closed progress dialog shows the load has finished, not just that an adapter exists.
		Backend.waitFor(() -> lv.getAdapter().getCount() == all.size() && !list.pd.isShowing());

		shadowOf(lv).performItemClick(last);
		Intent open = shadowOf(list).getNextStartedActivityForResult().intent;
		MessageList read = Robolectric.buildActivity(MessageList.class, open).setup().get();
		assertEquals(m.getTitle(), text(read, R.id.name));
		assertEquals(m.getMessage(), text(read, R.id.message));
		assertEquals(Utils.dateText(Utils.StrToDate(m.getCreateDate())), text(read, R.id.date));

		read.findViewById(R.id.title_btn1).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Backend.waitFor(read::isFinishing);
		// Counted after the detail screen finishes, so only the reload triggered by the returned
		// result passes the wait.
		final int loads = Backend.server().calls("getMessages");
		// Code 0 equals Activity.RESULT_CANCELED.
		shadowOf(list).receiveResult(open, 0, null);
		Backend.waitFor(() -> Backend.server().calls("getMessages") > loads && !list.pd.isShowing());
		assertEquals(last, lv.getAdapter().getCount());
		for (int i = 0; i < last; i++)
			assertEquals(all.get(i).getID(), ((com.seldevan.mybbg.model.Message) lv.getAdapter().getItem(i)).getID());
	}

	@Test
	public void aReloadThatFindsNoMessagesSaysSo() {
		Backend.signIn();
		ActivityController<Message> controller = Robolectric.buildActivity(Message.class).setup();
		final Message list = controller.get();
		final TextView empty = (TextView) list.findViewById(R.id.tview);
		Backend.waitFor(() -> !list.pd.isShowing() && empty.getVisibility() != View.VISIBLE);

		// a device no member signed in on
		Mrefs.MREF = "device-unknown";
		// Pausing and resuming makes Message load again, now under the new reference.
		controller.pause().resume();
		Backend.waitFor(() -> empty.getVisibility() == View.VISIBLE);
		assertEquals("无记录", empty.getText().toString());
		assertEquals(View.GONE, list.findViewById(R.id.listview).getVisibility());
	}
}
