/*
 * Drives the Mycollect coupon list and its MyCollectList detail screen against Backend under
 * Robolectric. Each test first claims coupons with GetCouponCodeService for Mrefs.MREF and reads
 * them back with MyCodeService, so the expected rows come from the same server state the screen
 * loads. The first test follows a code from its list row to the detail screen, deletes it there,
 * and checks that the list reloads without it. The second deletes by swiping a row, then removes
 * every remaining code in a finally block so later tests start with none.
 */
package com.seldevan.mybbg.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.seldevan.mybbg.Backend;
import com.seldevan.mybbg.R;
import com.seldevan.mybbg.async.GetCouponCodeService;
import com.seldevan.mybbg.async.MyCodeService;
import com.seldevan.mybbg.async.RemovedCodeService;
import com.seldevan.mybbg.model.Code;
import com.seldevan.mybbg.model.Mrefs;
import com.seldevan.mybbg.wheel.widget.MyLottoTest;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MycollectTest {
	/**
	 * Scans the adapter in order and casts every item to Code, so every row must hold a Code; an
	 * empty adapter gives false.
	 */
	static boolean holds(ListAdapter a, int id) {
		for (int i = 0; i < a.getCount(); i++)
			if (((Code) a.getItem(i)).getId() == id)
				return true;
		return false;
	}

	@Test
	public void myCodeShowsWithItsBarcodeAndItsDeleteShowsOnReload() {
		Backend.signIn();
		new GetCouponCodeService().getCouponCode(Mrefs.MREF, 201);
		// The server's list is the reference: the screen must reach the same count and show the
		// same first code.
		final ArrayList<Code> codes = new MyCodeService().getMyCodes(Mrefs.MREF);
		Code code = codes.get(0);

		Mycollect list = Robolectric.buildActivity(Mycollect.class).setup().get();
		final ListView lv = (ListView) list.findViewById(R.id.list);
		// The list fills asynchronously, so row 0 is compared only once the count matches the
		// server's.
		Backend.waitFor(() -> lv.getAdapter().getCount() == codes.size());
		assertEquals(code.getNumber(), ((Code) lv.getAdapter().getItem(0)).getNumber());

		shadowOf(lv).performItemClick(0);
		// The captured intent is used twice: to build the detail screen now, and to deliver its
		// result back to the list later.
		Intent open = shadowOf(list).getNextStartedActivityForResult().intent;
		MyCollectList detail = Robolectric.buildActivity(MyCollectList.class, open).setup().get();
		assertEquals(code.getNumber(), ((TextView) detail.findViewById(R.id.num)).getText().toString());
		assertEquals(code.getEvent().getName(), ((TextView) detail.findViewById(R.id.name)).getText().toString());
		ImageView barcode = (ImageView) detail.findViewById(R.id.code);
		// The barcode must be a BitmapDrawable 320 pixels wide; any other drawable type fails the
		// cast here.
		assertEquals(320, ((BitmapDrawable) barcode.getDrawable()).getBitmap().getWidth());

		detail.findViewById(R.id.title_btn1).performClick();
		// title_btn1 only opens a confirmation dialog; the delete runs only when its positive
		// button is pressed.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Backend.waitFor(detail::isFinishing);
		// The detail screen reports RESULT_CANCELED even after a delete, so the list has to reload
		// on that result.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(detail).getResultCode());

		// Counting getMyCodes calls before the result arrives lets the wait below tell a fresh
		// reload from the first load.
		final int loads = Backend.server().calls("getMyCodes");
		shadowOf(list).receiveResult(open, Activity.RESULT_CANCELED, null);
		// A reload counts as done only when the call count has risen and the progress dialog pd is
		// hidden.
		Backend.waitFor(() -> Backend.server().calls("getMyCodes") > loads && !list.pd.isShowing());
		assertFalse(holds(lv.getAdapter(), code.getId()));
	}

	@Test
	public void aSwipedCodeIsDeletedAndTheNextRowShowsNoDeleteButton() {
		Backend.signIn();
		new GetCouponCodeService().getCouponCode(Mrefs.MREF, 201);
		new GetCouponCodeService().getCouponCode(Mrefs.MREF, 202);
		final int codes = new MyCodeService().getMyCodes(Mrefs.MREF).size();
		Mycollect list = Robolectric.buildActivity(Mycollect.class).setup().get();
		final ListView lv = (ListView) list.findViewById(R.id.list);
		// More than one row view is needed because after the delete, position 0 shows the view of
		// a different code.
		Backend.waitFor(() -> lv.getAdapter().getCount() == codes && lv.getChildCount() > 1);
		try {
			int id = ((Code) lv.getAdapter().getItem(0)).getId();

			// The swipe on the first row is what reveals its delete button.
			MyLottoTest.swipeRight(lv, lv.getChildAt(0));
			lv.getChildAt(0).findViewById(R.id.delete).performClick();
			ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			// Idling the main looper runs the adapter update before the row views are read.
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(codes - 1, lv.getAdapter().getCount());
			// The row that moves to the top must show compare_to and not a revealed delete button,
			// so the swiped state must not carry over to the next code.
			assertEquals(View.GONE, lv.getChildAt(0).findViewById(R.id.delete).getVisibility());
			assertEquals(View.VISIBLE, lv.getChildAt(0).findViewById(R.id.compare_to).getVisibility());
			// The server-side removal can finish after the list has changed, so it is awaited on
			// its own.
			Backend.waitFor(() -> new MyCodeService().getMyCodes(Mrefs.MREF).stream().noneMatch(c -> c.getId() == id));
		} finally {
			// Removes every code the member still holds, whether or not the assertions passed.
			for (Code c : new MyCodeService().getMyCodes(Mrefs.MREF))
				new RemovedCodeService().removeCouponRedeem(Mrefs.MREF, c.getId());
		}
	}
}
