/*
 * Drives the category browser two levels deep and checks how SelectService handles a reply that is
 * not JSON. open returns the intent that tapping a row started, and the test feeds that intent
 * into the next open.
 */
package com.seldevan.mybbg.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.seldevan.mybbg.Backend;
import com.seldevan.mybbg.R;
import com.seldevan.mybbg.async.SelectService;
import com.seldevan.mybbg.model.G;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SubCategoriesTest {
	/** Opens the category with the intent's "id"; taps the named child once it is listed; returns what it starts. */
	private static Intent open(Intent intent, String child, int children) {
		SubCategories screen = Robolectric.buildActivity(SubCategories.class, intent).setup().get();
		ListView list = (ListView) screen.findViewById(R.id.listview);
		// Waiting for an adapter keeps the count and progress checks from running before the load
		// has filled the list.
		Backend.waitFor(() -> list.getAdapter() != null);
		assertEquals(children, list.getAdapter().getCount());
		assertEquals(View.GONE, screen.findViewById(R.id.main_progress).getVisibility());
		for (int i = 0; i < children; i++) {
			View row = list.getAdapter().getView(i, null, list);
			// If no row matches, nothing is started and getNextStartedActivity returns null, so
			// the caller's getComponent fails.
			if (((TextView) row).getText().toString().equals(child))
				list.performItemClick(row, i, i);
		}
		return shadowOf(screen).getNextStartedActivity();
	}

	@Test
	public void listsChildrenAndOpensTheNextLevelOrItsGoods() {
		Intent next = open(new Intent().putExtra("id", 0), "食品", 3);
		assertEquals(SubCategories.class.getName(), next.getComponent().getClassName());
		assertEquals(1, next.getIntExtra("id", -1));
		Intent goods = open(next, "休闲零食", 2);
		assertEquals(SearchGoods.class.getName(), goods.getComponent().getClassName());
		assertEquals(11, goods.getIntExtra("id", -1));
		assertEquals("休闲零食", goods.getStringExtra("name"));
	}

	@Test
	public void aReplyThatIsNoJsonGivesNoEntries() {
		// The vip/info reply is expected not to parse, and getEntries then yields null rather than
		// throwing.
		assertNull(new SelectService(G.BBGWebService + "vip/info").getEntries());
	}
}
