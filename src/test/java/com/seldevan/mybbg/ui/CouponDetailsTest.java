/*
 * Tests downloading a coupon code from CouponDetails as a signed-in member. The first tap shows
 * the success toast and a code appears among the member's codes. A second tap shows Backend's
 * refusal message. The finally block removes the code, so Backend holds no code for this coupon
 * afterwards.
 */
package com.seldevan.mybbg.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.seldevan.mybbg.Backend;
import com.seldevan.mybbg.R;
import com.seldevan.mybbg.async.CouponService;
import com.seldevan.mybbg.async.MyCodeService;
import com.seldevan.mybbg.async.RemovedCodeService;
import com.seldevan.mybbg.model.Code;
import com.seldevan.mybbg.model.Event;
import com.seldevan.mybbg.model.Mrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CouponDetailsTest {
	/** The member's code for the coupon, or null. */
	private static Code code(int couponId) {
		// Scans the whole MyCodeService list, matching on the ID of each code's event.
		for (Code c : new MyCodeService().getMyCodes(Mrefs.MREF))
			if (c.getEvent().getId() == couponId)
				return c;
		return null;
	}

	private static String download(CouponDetails screen) {
		// Clearing toasts first lets the wait detect the toast this click produces rather than an
		// older one.
		ShadowToast.reset();
		screen.findViewById(R.id.title_btn1).performClick();
		Backend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void aSignedInMemberDownloadsACodeOnce() {
		Backend.signIn();
		Event coupon = new CouponService().getCouponList(Mrefs.MREF).get(1);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CouponDetails.class).putExtra("event", coupon);
		CouponDetails screen = Robolectric.buildActivity(CouponDetails.class, intent).setup().get();
		try {
			assertEquals(screen.getString(R.string.download_success), download(screen));
			assertTrue(code(coupon.getId()) != null);
			// the stand-in refuses a second code for the same coupon; its message is shown
			assertEquals("您已领取过该券", download(screen));
		} finally {
			Code c = code(coupon.getId());
			// Removes the code only if one was created, so cleanup also works when the first
			// download failed.
			if (c != null)
				new RemovedCodeService().removeCouponRedeem(Mrefs.MREF, c.getId());
		}
	}
}
