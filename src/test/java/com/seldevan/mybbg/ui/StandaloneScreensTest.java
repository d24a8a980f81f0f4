/*
 * Starts on their own the screens that no other screen launches, and checks each one's main
 * behaviour: Support's call and web intents, MyTicket's wish-list tab, the sweep animation and
 * back control of both ProductQR classes, and the start-up of the visitor and weather screens.
 * myTicketShowsTheWishList adds good 4 to the shared wish list and removes it again in finally.
 */
package com.seldevan.mybbg.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.seldevan.mybbg.Backend;
import com.seldevan.mybbg.R;
import com.seldevan.mybbg.async.RemoveService;
import com.seldevan.mybbg.async.WishListService;
import com.seldevan.mybbg.model.G;
import com.seldevan.mybbg.model.Mrefs;
import com.seldevan.mybbg.model.WishList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The screens nothing in the app starts: each works when started. */
@RunWith(RobolectricTestRunner.class)
public class StandaloneScreensTest {
	@Test
	public void supportCallsAndOpensTheSupportSite() {
		Support support = Robolectric.buildActivity(Support.class).setup().get();
		support.findViewById(R.id.phone).performClick();
		Intent call = shadowOf(support).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// Only the intent is recorded, so no call is placed and no page is opened.
		assertEquals("tel:01000000000", call.getDataString());
		support.findViewById(R.id.intel).performClick();
		Intent web = shadowOf(support).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals("http://www.support.example", web.getDataString());
	}

	@Test
	public void myTicketShowsTheWishList() {
		Backend.signIn();
		new WishListService().addToWishlist(Mrefs.MREF, 4);
		// The count after the add is the expected size, so goods already on the list do not break
		// the test.
		final int count = new WishListService().getWishList(Mrefs.MREF).size();
		try {
			MyTicket ticket = Robolectric.buildActivity(MyTicket.class).setup().get();
			final ListView lv = (ListView) ticket.findViewById(R.id.dmmytab1).findViewById(R.id.list);
			Backend.waitFor(() -> lv.getAdapter().getCount() == count);
			// The good just added must be in the last row.
			assertEquals(4, ((WishList) lv.getAdapter().getItem(count - 1)).getGood().getId());
		} finally {
			new RemoveService(G.BBGWebService).removeFromWishlist(Mrefs.MREF, 4);
		}
	}

	@Test
	public void theScanScreensSweepTheirLineAndGoBack() {
		// Two different classes share the name ProductQR, one in this package and one in
		// ui.qrcode, and both must behave the same.
		for (Class<? extends Activity> c : new Class[] { ProductQR.class, com.seldevan.mybbg.ui.qrcode.ProductQR.class }) {
			Activity qr = Robolectric.buildActivity(c).setup().get();
			// The scan-line animation starts only when the window gains focus, so this call has to
			// come before the check.
			qr.onWindowFocusChanged(true);
			assertNotNull(qr.findViewById(R.id.qrcode_scan_line).getAnimation());
			((ViewGroup) qr.findViewById(R.id.qrcode_mask).getParent()).getChildAt(2).performClick();
			assertTrue(qr.isFinishing());
		}
	}

	@Test
	public void theVisitorAndWeatherScreensStart() {
		MybbgVisitor visitor = Robolectric.buildActivity(MybbgVisitor.class).setup().get();
		// title_btn4 is INVISIBLE, not GONE, on the visitor screen.
		assertEquals(View.INVISIBLE, visitor.findViewById(R.id.title_btn4).getVisibility());
		// The weather screen is checked only for starting and showing its window.
		assertTrue(Robolectric.buildActivity(WeatherForecastActivity.class).setup().get().getWindow().getDecorView().isShown());
	}
}
