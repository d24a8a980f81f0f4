/*
 * Opens NotificationActivity, taps the second entry of its list, builds NotificationDetailActivity
 * from the recorded intent, and checks its title, date and body text.
 */
package com.seldevan.mybbg.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import com.seldevan.mybbg.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NotificationActivityTest {
	@Test
	public void aNotificationOpensWithItsText() {
		NotificationActivity list = Robolectric.buildActivity(NotificationActivity.class).setup().get();
		ListView lv = (ListView) list.findViewById(R.id.mbbg_profile_notification_ls);
		// The list is filled at start-up with exactly seven entries, and no wait is needed.
		assertEquals(7, lv.getAdapter().getCount());
		// Item clicks need child views, which the shadow only creates after populateItems.
		shadowOf(lv).populateItems();
		shadowOf(lv).performItemClick(1);

		// The detail screen is built from the intent the list recorded, so it sees the same extras
		// the tap produced.
		NotificationDetailActivity detail = Robolectric.buildActivity(NotificationDetailActivity.class,
				shadowOf(list).getNextStartedActivity()).setup().get();
		assertEquals(true, ((TextView) detail.findViewById(R.id.messageTitle)).getText().toString().startsWith("新年行大运"));
		assertEquals("2012-12-24", ((TextView) detail.findViewById(R.id.messageDate)).getText().toString());
		assertEquals(true, ((TextView) detail.findViewById(R.id.messageDetail)).getText().toString().startsWith("蛟龙迎新辞旧岁"));
	}
}
