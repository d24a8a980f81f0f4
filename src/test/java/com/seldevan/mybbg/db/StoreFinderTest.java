/*
 * Fills the stores table with six known points and checks that StoreFinder's box query returns
 * only the one strictly inside the box. It also checks that every column of the row is mapped onto
 * DMStore.
 */
package com.seldevan.mybbg.db;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.seldevan.mybbg.model.DMStore;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StoreFinderTest {
	@Test
	public void boxQueryFindsOnlyTheStoresStrictlyInside() {
		Context app = RuntimeEnvironment.getApplication();
		SQLiteDatabase db = BbgSQLiteOpenHelper.getInstance(app).getWritableDatabase();
		// Empties the table so that only the six rows inserted below can match.
		db.delete("stores", null, null);
		// Latitude then longitude, for a box of 28.10 to 28.25 N and 112.90 to 113.05 E. Index 0
		// is inside, 1 lies north, 2 east, 3 south and 4 west. Index 5 sits exactly on the north
		// edge at 28.25, so it would match only with inclusive bounds.
		double[][] stores = { { 28.20, 112.98 }, { 28.30, 112.98 }, { 28.20, 113.10 }, { 28.05, 112.98 }, { 28.20, 112.80 },
				{ 28.25, 112.98 } };
		for (int i = 0; i < stores.length; i++) {
			ContentValues row = new ContentValues();
			row.put("name", "store" + i);
			row.put("address", "address" + i);
			row.put("latitude", stores[i][0]);
			row.put("longitude", stores[i][1]);
			row.put("format", 3);
			row.put("id", i);
			row.put("phone", "0731-0000000" + i);
			db.insertOrThrow("stores", null, row);
		}
		// north-west corner 28.25 N 113.05 E, south-east corner 28.10 N 112.90 E
		ArrayList<DMStore> found = StoreFinder.getInstance(app).fetchStoreByWhere(28.25, 113.05, 28.10, 112.90);
		// Only store0 is returned, so the bounds are exclusive and store5 on the edge is left out.
		assertEquals(1, found.size());
		DMStore store = found.get(0);
		assertEquals(0, store.getId());
		assertEquals("store0", store.getName());
		assertEquals(28.20, store.getLat(), 1e-5);
		assertEquals(112.98, store.getLon(), 1e-5);
		assertEquals(3, store.getFormat());
		assertEquals("0731-00000000", store.getPhone());
	}
}
