/*
 * Signs in and opens MyLotto, then deletes the first lotto record with a rightward swipe, its
 * delete button and the confirming dialog. It then reopens the screen to check that the record is
 * gone from the server's list as well. open is used for both loads, and swipeRight is public so
 * other tests can drive the same gesture.
 */
package com.seldevan.mybbg.wheel.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.seldevan.mybbg.Backend;
import com.seldevan.mybbg.R;
import com.seldevan.mybbg.model.LottosRecord;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyLottoTest {
	@Before
	public void signIn() {
		assertEquals("0", Backend.signIn());
	}

	private static ListView open() {
		MyLotto a = Robolectric.buildActivity(MyLotto.class).setup().get();
		final ListView list = (ListView) a.findViewById(R.id.list);
		// A drawn child row must exist before getChildAt(0) can be read.
		Backend.waitFor(() -> list.getChildCount() > 0);
		return list;
	}

	private static void touch(ListView list, long down, int action, float x, float y) {
		// Every event of one gesture shares the same down time, while each event's own time is
		// now.
		MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
		list.dispatchTouchEvent(e);
		e.recycle();
	}

	/** A rightward swipe over the row, which shows its delete button. */
	public static void swipeRight(ListView list, View row) {
		float y = row.getTop() + row.getHeight() / 2f;
		long down = SystemClock.uptimeMillis();
		touch(list, down, MotionEvent.ACTION_DOWN, 10, y);
		// Five moves at x = 60, 110, 160, 210 and 260, each 10 ms apart on the fake clock, end 250
		// pixels right of the down point.
		for (int x = 60; x <= 260; x += 50) {
			SystemClock.sleep(10);
			touch(list, down, MotionEvent.ACTION_MOVE, x, y);
		}
		touch(list, down, MotionEvent.ACTION_UP, 260, y);
	}

	@Test
	public void swipeThenDeleteRemovesTheRecord() {
		ListView list = open();
		int records = list.getAdapter().getCount();
		View row = list.getChildAt(0);
		// The id is kept so the reloaded list can be checked for any record that still carries it.
		int id = ((LottosRecord) list.getAdapter().getItem(0)).getId();
		Button delete = (Button) row.findViewById(R.id.delete);
		assertEquals(View.GONE, delete.getVisibility());

		swipeRight(list, row);
		assertEquals(View.VISIBLE, delete.getVisibility());

		delete.performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Backend.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(records - 1, list.getAdapter().getCount());
		// the member starts with two records: the one that moves up shows its label, not a delete button
		assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.delete).getVisibility());
		assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.compare_to).getVisibility());

		// Gone on the server too.
		list = open();
		assertEquals(records - 1, list.getAdapter().getCount());
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			assertNotEquals(id, ((LottosRecord) list.getAdapter().getItem(i)).getId());
		}
	}
}
