/*
 * Opens NewStoreList for the first store that DMNewStoreService returns and checks both actions:
 * the call button dials the store's phone with ACTION_CALL, and title_btn1 opens StoreMap with the
 * same store passed in the "store" extra.
 */
package com.seldevan.mybbg.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.seldevan.mybbg.R;
import com.seldevan.mybbg.async.DMNewStoreService;
import com.seldevan.mybbg.model.DStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NewStoreListTest {
	@Test
	public void aNewStoreIsCalledAndShownOnTheMap() {
		DStore store = new DMNewStoreService().getDMStores().get(0);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewStoreList.class).putExtra("store", store);
		NewStoreList screen = Robolectric.buildActivity(NewStoreList.class, intent).setup().get();
		// Robolectric only records the started intent; no call is placed.
		screen.findViewById(R.id.btn).performClick();
		Intent call = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:" + store.getStore().getPhone(), call.getDataString());
		screen.findViewById(R.id.title_btn1).performClick();
		Intent map = shadowOf(screen).getNextStartedActivity();
		assertEquals(StoreMap.class.getName(), map.getComponent().getClassName());
		// The store is compared by id, because the extra comes back as a serialized copy.
		assertEquals(store.getStore().getId(), ((DStore) map.getSerializableExtra("store")).getStore().getId());
	}
}
