/*
 * Exercises the Mydata tabbed screen for a signed-in member: the profile tab, the rules web page,
 * the province spinner, the address change through ChangeData, and point lookups for three kinds
 * of card. Each test that reads the profile sets G.VIP to null first, so the screen fetches the
 * member from the server instead of using a cached Vip. The address test writes to the shared
 * Backend and puts the original address fields back in its finally block, so other tests still see
 * the default profile.
 */
package com.seldevan.mybbg.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.seldevan.mybbg.Backend;
import com.seldevan.mybbg.R;
import com.seldevan.mybbg.async.UpdateUserInfoService;
import com.seldevan.mybbg.async.VipDataService;
import com.seldevan.mybbg.model.Address;
import com.seldevan.mybbg.model.G;
import com.seldevan.mybbg.model.Mrefs;
import com.seldevan.mybbg.model.Vip;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MydataTest {
	/**
	 * Works for any view that holds the given id; it throws if that view is missing or is not a
	 * TextView.
	 */
	static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	@Test
	public void itsTabsShowTheProfileTheRulesPageAndTheProvinces() {
		Backend.signIn();
		// Fetched directly so that the expected phone, e-mail and address come from the same data
		// the screen loads.
		Vip vip = new VipDataService().getUserInfo(Mrefs.MREF);
		Address a = vip.getAddress();
		G.VIP = null;
		Mydata host = Robolectric.buildActivity(Mydata.class).setup().get();
		final View profile = host.findViewById(R.id.dmmytab1);
		// The profile tab fills asynchronously; a non-empty card number shows the load has
		// finished.
		Backend.waitFor(() -> text(profile, R.id.cardNum).length() > 0);
		assertEquals(Backend.CARD, text(profile, R.id.cardNum));
		assertEquals(Backend.NAME, text(profile, R.id.name));
		// The ID card field is expected in masked form, not as the raw value.
		assertEquals("4301021980****1234", text(profile, R.id.card));
		assertEquals(vip.getPhone(), text(profile, R.id.phone));
		assertEquals(vip.getEmail(), text(profile, R.id.email));
		// The address is shown as the province, city and district names followed by the street,
		// joined with no separator.
		assertEquals(a.getProvince().getName() + a.getCity().getName() + a.getDistrict().getName() + a.getStreet(), text(profile, R.id.add));
		assertEquals(a.getZip(), text(profile, R.id.zip));

		WebView rules = (WebView) host.findViewById(R.id.dmmytab3).findViewById(R.id.webview);
		assertEquals(G.BBGWebService + "/vip/info", shadowOf(rules).getLastLoadedUrl());
		final Spinner provinces = (Spinner) host.findViewById(R.id.dmmytab4).findViewById(R.id.pro);
		// The province spinner also fills asynchronously; the test passes only once it holds
		// exactly five entries.
		Backend.waitFor(() -> provinces.getAdapter().getCount() == 5);
	}

	@Test
	public void aChangedAddressReachesTheBackendAndShowsOnReload() {
		Backend.signIn();
		G.VIP = null;
		ActivityController<Mydata> controller = Robolectric.buildActivity(Mydata.class).setup();
		final View profile = controller.get().findViewById(R.id.dmmytab1);
		Backend.waitFor(() -> text(profile, R.id.cardNum).length() > 0);
		profile.findViewById(R.id.change).performClick();
		Intent open = shadowOf(controller.get()).getNextStartedActivity();
		// ChangeData gets the phone through the "phone" extra, and it must match what the profile
		// tab shows.
		assertEquals(text(profile, R.id.phone), open.getStringExtra("phone"));

		final ChangeData change = Robolectric.buildActivity(ChangeData.class, open).setup().get();
		final Spinner city = (Spinner) change.findViewById(R.id.city);
		final Spinner district = (Spinner) change.findViewById(R.id.district);
		// City choices load asynchronously; selecting index 1 needs at least two entries.
		Backend.waitFor(() -> city.getAdapter() != null && city.getAdapter().getCount() > 1);
		city.setSelection(1);
		shadowOf(Looper.getMainLooper()).idle();
		// Choosing a city triggers a district load, and the wait also requires the screen's disid
		// to reach the value the assertions below depend on.
		Backend.waitFor(() -> district.getAdapter() != null && district.getAdapter().getCount() > 0 && change.disid == 430211);
		((EditText) change.findViewById(R.id.Address)).setText("神农大道9号");
		((EditText) change.findViewById(R.id.zip)).setText("412000");
		try {
			change.findViewById(R.id.submit).performClick();
			// A successful submit finishes ChangeData and shows the success toast.
			Backend.waitFor(change::isFinishing);
			assertEquals("资料修改成功", ShadowToast.getTextOfLatestToast());

			// Pausing and resuming makes Mydata fetch the profile again, which is how the new zip
			// and address appear.
			controller.pause().resume();
			Backend.waitFor(() -> text(profile, R.id.zip).equals("412000"));
			assertEquals("湖南株洲天元区神农大道9号", text(profile, R.id.add));
		} finally {
			// Puts the member's address fields back on the Backend whatever the outcome, so tests
			// that run later still find the defaults.
			new UpdateUserInfoService().updateUserInfo(Mrefs.MREF, Backend.PHONE, "zhangsan@example.com", 43, 4301, 430102, "五一大道1号", "410005");
		}
	}

	@Test
	public void pointsAreQueriedForEachCardKind() {
		Backend.signIn();
		Mydata host = Robolectric.buildActivity(Mydata.class).setup().get();
		final View points = host.findViewById(R.id.dmmytab2);
		((EditText) points.findViewById(R.id.onecard)).setText(Backend.CARD);
		// Each card kind has its own input field, button and result field, queried one after
		// another.
		points.findViewById(R.id.select).performClick();
		Backend.waitFor(() -> text(points, R.id.point).length() > 0);
		assertEquals(String.valueOf(Backend.POINTS), text(points, R.id.point));

		((EditText) points.findViewById(R.id.ccbcard)).setText("6228000011112222");
		points.findViewById(R.id.ccbselect).performClick();
		Backend.waitFor(() -> text(points, R.id.ccbpoint).length() > 0);
		assertEquals("3000", text(points, R.id.ccbpoint));

		((EditText) points.findViewById(R.id.bcmcard)).setText("1");
		points.findViewById(R.id.bcmselect).performClick();
		// An unknown card number produces only a toast and leaves the points field empty.
		Backend.waitFor(() -> "卡号不存在".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(text(points, R.id.bcmpoint).isEmpty());
	}
}
