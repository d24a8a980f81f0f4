/*
 * Checks MainUI's bottom tabs against the test backend: each tab must show its fragment, found by
 * TAG, and trigger its backend call, while the club tab first sends a visitor to sign in.
 * visitorOnHome runs before every test to reset the shared state MainUI reads at start and to bind
 * PushService. open compares call counts taken before and after a tap, so a call left from an
 * earlier test cannot end a wait.
 */
package com.seldevan.mybbg.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.seldevan.mybbg.Backend;
import com.seldevan.mybbg.R;
import com.seldevan.mybbg.model.G;
import com.seldevan.mybbg.model.Mrefs;
import com.seldevan.mybbg.service.PushService;
import com.seldevan.mybbg.ui.lbs.BBGMap;
import com.seldevan.mybbg.util.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MainUITest {
	/**
	 * For every test that starts MainUI: MainUI binds PushService, and Robolectric's bindService hands a null binder
	 * unless told otherwise. This creates the service and gives MainUI its Messenger binder.
	 */
	public static PushService bindPushService() {
		Application app = RuntimeEnvironment.getApplication();
		// The service is created through Robolectric rather than with new, so onBind runs on a
		// created service.
		PushService service = Robolectric.setupService(PushService.class);
		// The binding is keyed by an Intent for PushService, so it answers MainUI's bindService
		// call for that component.
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, PushService.class),
				new ComponentName(app, PushService.class), service.onBind(null));
		return service;
	}

	@Before
	public void visitorOnHome() {
		Mrefs.MREF = Backend.DEVICE;
		LoginState.GetInstance().setLoginStateObj(LoginStateObj.Visitor);
		ContentState.GetInstance().set_currentPageIndex(0);
		bindPushService();
	}

	private static boolean shown(MainUI ui, String tag) {
		Fragment f = ui.getSupportFragmentManager().findFragmentByTag(tag);
		// isVisible is false for a hidden fragment, so a tab that was switched away from and kept
		// hidden does not count as shown.
		return f != null && f.isVisible();
	}

	private static void open(final MainUI ui, int tab, final String tag, final String method) {
		final int before = Backend.server().calls(method);
		ui.findViewById(tab).performClick();
		Backend.waitFor(() -> shown(ui, tag) && Backend.server().calls(method) > before);
		assertTrue(((android.widget.RadioButton) ui.findViewById(tab)).isChecked());
	}

	@Test
	public void everyTabShowsItsScreenFromTheBackend() {
		int banners = Backend.server().calls("getBanners2");
		MainUI ui = Robolectric.buildActivity(MainUI.class).setup().get();
		Backend.waitFor(() -> shown(ui, Home.TAG) && Backend.server().calls("getBanners2") > banners);

		open(ui, R.id.main_tab_address, Exercise.TAG, "getDMProvinces");
		open(ui, R.id.main_tab_products, Types.TAG, "getActivityGoods");
		ui.findViewById(R.id.main_tab_find_friend).performClick();
		Backend.waitFor(() -> shown(ui, BBGMap.TAG));
		// Leaving the products tab hides its fragment rather than removing it: the fragment is
		// still found by tag but is hidden.
		assertTrue(!shown(ui, Types.TAG) && ui.getSupportFragmentManager().findFragmentByTag(Types.TAG).isHidden());

		// a visitor signs in first; the club opens on RESULT_OK
		ui.findViewById(R.id.main_tab_settings).performClick();
		ShadowActivity.IntentForResult signIn = shadowOf(ui).getNextStartedActivityForResult();
		assertEquals(SignInActivity.class.getName(), signIn.intent.getComponent().getClassName());
		// The member signs in against the backend before the result is delivered, so the club tab
		// has a member once RESULT_OK arrives.
		Backend.signIn();
		// Counted after the sign-in so only the club tab's own message-count request ends the wait
		// below.
		int count = Backend.server().calls("getMessagesCount");
		shadowOf(ui).receiveResult(signIn.intent, Activity.RESULT_OK, new Intent().putExtra("goodsId", Integer.MIN_VALUE));
		Backend.waitFor(() -> shown(ui, Mybbgs.TAG) && Backend.server().calls("getMessagesCount") > count);

		ui.findViewById(R.id.main_tab_weixin).performClick();
		Backend.waitFor(() -> shown(ui, Home.TAG) && !shown(ui, Mybbgs.TAG));
	}

	@Test
	public void signingInShowsTheUnreadBadge() {
		// a device no member has signed in on yet: the sign-in's count links it
		Mrefs.MREF = "device-badge";
		// MainUI starts before anyone signs in, so the badge turning visible follows from the
		// sign-in below.
		MainUI ui = Robolectric.buildActivity(MainUI.class).setup().get();
		View badge = ui.findViewById(R.id.main_tab_setting_new_tv);
		Backend.signIn();
		Backend.waitFor(() -> badge.getVisibility() == View.VISIBLE);
	}

	@Test
	public void signsInAutomaticallyWithTheSavedLogin() {
		Utils.SetDataToPreferences(G.loginNameKey, Backend.PHONE);
		Utils.SetDataToPreferences(G.loginPassKey, Backend.PASSWORD);
		Utils.SetDataToPreferences(G.loginTypeKey, Backend.BY_PHONE);
		MainUI ui = Robolectric.buildActivity(MainUI.class).setup().get();
		// Automatic sign-in runs in the background from the saved name, password and type; the
		// wait needs the login flag, member reference and points all updated.
		Backend.waitFor(() -> Utils.isLoggedIn() && Backend.MREF.equals(Mrefs.MREF) && G.Points == Backend.POINTS);

		// now the club tab opens at once
		ui.findViewById(R.id.main_tab_settings).performClick();
		Backend.waitFor(() -> shown(ui, Mybbgs.TAG));
		// Null means no sign-in screen was started, because the member is already signed in.
		assertEquals(null, shadowOf(ui).getNextStartedActivity());
	}
}
