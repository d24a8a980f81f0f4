/*
 * Tests the Mybbgs club fragment inside MainUI. clubTabController binds a PushService binder,
 * starts MainUI, taps the club tab and idles the main looper so the switch completes. clubTab
 * returns just the activity, and mybbgs finds the fragment by its TAG. Each test signs in first,
 * so the tap shows the club rather than the sign-in screen, then checks the member details, the
 * screens each button starts, or the sign-out path.
 */
package com.seldevan.mybbg.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.seldevan.mybbg.Backend;
import com.seldevan.mybbg.R;
import com.seldevan.mybbg.async.MessageService;
import com.seldevan.mybbg.async.VipDataService;
import com.seldevan.mybbg.model.G;
import com.seldevan.mybbg.model.Mrefs;
import com.seldevan.mybbg.model.Vip;
import com.seldevan.mybbg.service.PushService;
import com.seldevan.mybbg.wheel.widget.SlotGameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MybbgsTest {
	/** MainUI, its PushService bound, showing the club tab the way a tap on it does. */
	static MainUI clubTab() {
		return clubTabController().get();
	}

	static ActivityController<MainUI> clubTabController() {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PushService.class),
				Robolectric.buildService(PushService.class).create().get().onBind(new Intent()));
		ActivityController<MainUI> main = Robolectric.buildActivity(MainUI.class).setup();
		main.get().findViewById(R.id.main_tab_settings).performClick();
		// Runs posted main-thread work so the fragment exists and is shown before the caller looks
		// it up.
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	static Mybbgs mybbgs(MainUI main) {
		return (Mybbgs) main.getSupportFragmentManager().findFragmentByTag(Mybbgs.TAG);
	}

	@Test
	public void showsTheMembersNameRefreshedPointsAndUnreadMessages() {
		Backend.signIn();
		G.VIP = null;
		final int messages = new MessageService().getMessages(Mrefs.MREF).size();
		// With the stored message date removed, the test expects the unread badge to equal the
		// full count fetched above.
		G.applicationContext.getSharedPreferences(G.SharedPreKey, G.SharedPreMode).edit().remove(G.messageDate).commit();
		final Mybbgs club = mybbgs(clubTab());
		final TextView unread = (TextView) club.getView().findViewById(R.id.msg_new_tv);
		Backend.waitFor(() -> club.point.getText().length() > 0 && unread.getVisibility() == View.VISIBLE);
		assertEquals("会员：" + Backend.NAME, club.mname.getText().toString());
		assertEquals("超市积分：" + Backend.POINTS, club.point.getText().toString());
		assertEquals(String.valueOf(messages), unread.getText().toString());

		// Clearing the points first lets the wait tell the refreshed text apart from the text
		// already shown.
		club.point.setText("");
		club.getView().findViewById(R.id.refresh).performClick();
		Backend.waitFor(() -> club.point.getText().length() > 0);
		assertEquals("超市积分：" + Backend.POINTS, club.point.getText().toString());
	}

	@Test
	public void aMemberReplyAfterMainUIIsClosedShowsTheNameWithoutACrash() {
		Backend.signIn();
		ActivityController<MainUI> main = clubTabController();
		Mybbgs club = mybbgs(main.get());
		Vip vip = new VipDataService().getUserInfo(Mrefs.MREF);
		// MainUI is destroyed before the reply is delivered, so hasResult runs on a fragment whose
		// host is gone; it must still set the name without throwing.
		main.pause().stop().destroy();
		club.hasResult(vip);
		assertEquals("会员：" + Backend.NAME, club.mname.getText().toString());
	}

	@Test
	public void itsButtonsOpenTheMembersScreensAndCallTheHotline() {
		Backend.signIn();
		MainUI main = clubTab();
		View v = mybbgs(main).getView();
		ShadowActivity shadow = shadowOf(main);
		// buttons and screens are parallel arrays: tapping buttons[i] must start screens[i].
		int[] buttons = { R.id.btn, R.id.favorite, R.id.vipdata, R.id.messbtn, R.id.ticbtn, R.id.lotbtn };
		Class<?>[] screens = { Mycollect.class, MyFavorite.class, Mydata.class, Message.class, MyTrack.class, SlotGameActivity.class };
		// Each getNextStartedActivity call removes one intent, so a button that starts nothing
		// makes the next line throw on a null intent.
		for (int i = 0; i < buttons.length; i++) {
			v.findViewById(buttons[i]).performClick();
			assertEquals(screens[i].getName(), shadow.getNextStartedActivity().getComponent().getClassName());
		}
		v.findViewById(R.id.phone).performClick();
		Intent call = shadow.getNextStartedActivity();
		// The hotline button starts a direct call intent rather than a dialer.
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:4000000000", call.getDataString());
	}

	@Test
	public void theSettingsButtonOpensSetting() {
		Backend.signIn();
		MainUI main = clubTab();
		View set = mybbgs(main).getView().findViewById(R.id.title_btn1);
		assertEquals(View.VISIBLE, set.getVisibility());
		set.performClick();
		assertEquals(Setting.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theEntriesGridOpensNotificationsTrackVideosAndLifeTips() {
		Backend.signIn();
		MainUI main = clubTab();
		GridView grid = (GridView) mybbgs(main).getView().findViewById(R.id.mbbg_profile_gridview);
		String[] names = { "我的消息", "我的足迹", "视频", "生活小贴士" };
		Class<?>[] screens = { NotificationActivity.class, MyTrack.class, VideoPlayer.class, MybbgTips.class };
		for (int i = 0; i < screens.length; i++) {
			// Grid items are the label strings themselves, in the same order as screens.
			assertEquals(names[i], grid.getAdapter().getItem(i));
			shadowOf(grid).performItemClick(i);
			assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void signingOutShowsHomeAndSendsTheVisitorToSignIn() {
		Backend.signIn();
		MainUI main = clubTab();
		// The home button signs out: afterwards Home is shown and the saved password is empty.
		mybbgs(main).getView().findViewById(R.id.home).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.getSupportFragmentManager().findFragmentByTag(Home.TAG).isVisible());
		// An empty default means a missing key also passes; the check is only that no password
		// remains.
		assertEquals("", G.applicationContext.getSharedPreferences(G.SharedPreKey, G.SharedPreMode).getString(G.loginPassKey, ""));

		// After signing out, the club tab again starts SignInActivity for a result instead of
		// showing the club.
		main.findViewById(R.id.main_tab_settings).performClick();
		assertEquals(SignInActivity.class.getName(), shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
	}
}
