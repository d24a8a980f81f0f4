/*
 * Signs in, records a check-in and opens MyTrack. It then checks that the list shows as many rows
 * as the check-in history the service returns, that the last row names the expected store, and
 * that the empty-state text is gone.
 */
package com.seldevan.mybbg.ui;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.seldevan.mybbg.Backend;
import com.seldevan.mybbg.R;
import com.seldevan.mybbg.async.CheckService;
import com.seldevan.mybbg.async.MyTrackService;
import com.seldevan.mybbg.model.Mrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyTrackTest {
	@Test
	public void listsTheMembersCheckIns() {
		Backend.signIn();
		new CheckService().checkIn(Mrefs.MREF, 2, "好", 5);
		final int count = new MyTrackService().getCheckinHistory(Mrefs.MREF).size();
		MyTrack track = Robolectric.buildActivity(MyTrack.class).setup().get();
		final ListView lv = (ListView) track.findViewById(R.id.listview);
		// The count was taken after the check-in, so this wait holds only once the list includes
		// it.
		Backend.waitFor(() -> lv.getAdapter().getCount() == count);
		ListAdapter a = lv.getAdapter();
		View row = a.getView(count - 1, null, lv);
		assertEquals("岳麓山店", ((TextView) row.findViewById(R.id.name)).getText().toString());
		assertEquals(View.GONE, track.findViewById(R.id.tview).getVisibility());
	}
}
