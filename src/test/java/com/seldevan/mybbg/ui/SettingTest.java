package com.seldevan.mybbg.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.seldevan.mybbg.Backend;
import com.seldevan.mybbg.R;
import com.seldevan.mybbg.async.AboutService;
import com.seldevan.mybbg.model.About;
import com.seldevan.mybbg.util.Utils;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {
	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void aMemberSeesHisNameAndSignsOut() {
		Backend.signIn();
		final Setting setting = Robolectric.buildActivity(Setting.class).setup().get();
		// The status text is set asynchronously, so the name is checked only after it shows the
		// signed-in state.
		Backend.waitFor(() -> text(setting, R.id.status).equals("已登录"));
		assertEquals(Backend.NAME + ",您好!", text(setting, R.id.name));

		setting.findViewById(R.id.exit).performClick();
		// Sign-out takes effect at once on the click, with no wait.
		assertEquals(LoginStateObj.Visitor, LoginState.GetInstance().getLoginStateObj());
		// no automatic sign-in at the next start
		assertFalse(Utils.hasLoginInfo());
		// Signing out also closes the screen.
		assertTrue(setting.isFinishing());
	}

	@Test
	public void aVisitorIsSentToSignInAndThenSeesHisName() {
		Backend.signIn();
		// The stored login from signIn stays, but the visitor state alone must hide the exit
		// button.
		LoginState.GetInstance().setLoginStateObj(LoginStateObj.Visitor);
		final Setting setting = Robolectric.buildActivity(Setting.class).setup().get();
		assertEquals(View.GONE, setting.findViewById(R.id.exit).getVisibility());
		setting.findViewById(R.id.login).performClick();
		Intent signIn = shadowOf(setting).getNextStartedActivityForResult().intent;
		assertEquals(SignInActivity.class.getName(), signIn.getComponent().getClassName());

		// Setting reacts to RESULT_OK with the shared Backend session, because the sign-in ran
		// directly above.
		shadowOf(setting).receiveResult(signIn, Activity.RESULT_OK, null);
		Backend.waitFor(() -> text(setting, R.id.status).equals("已登录"));
		assertEquals(View.VISIBLE, setting.findViewById(R.id.exit).getVisibility());
	}

	@Test
	public void itOpensTheCopyrightAndAboutScreens() {
		Setting setting = Robolectric.buildActivity(Setting.class).setup().get();
		ShadowActivity shadow = shadowOf(setting);
		setting.findViewById(R.id.copr).performClick();
		CopyRight copyRight = Robolectric.buildActivity(CopyRight.class, shadow.getNextStartedActivity()).setup().get();
		assertEquals("软件版本：V1.0", text(copyRight, R.id.versionid));

		setting.findViewById(R.id.about).performClick();
		final AboutUs about = Robolectric.buildActivity(AboutUs.class, shadow.getNextStartedActivity()).setup().get();
		// AboutUs loads its rows asynchronously; text in the emart row marks the end of the load.
		Backend.waitFor(() -> text(about, R.id.emart).length() > 0);
		assertEquals("大卖场", text(about, R.id.hipermart));
		assertEquals("超市", text(about, R.id.supermarket));
		assertEquals("电器城经营各类家用电器和数码产品。", text(about, R.id.emart_desc));
		// a reply with two entries fills those rows and hides the third
		about.onAboutLoaded(new ArrayList<About>(new AboutService().getAbout().subList(0, 2)));
		// The third row is hidden on the same call, without a wait.
		assertEquals(View.GONE, about.findViewById(R.id.emart).getVisibility());
		about.findViewById(R.id.phone).performClick();
		// The phone control starts an intent with a tel: URI.
		assertEquals("tel:4001234567", shadowOf(about).getNextStartedActivity().getDataString());
		about.findViewById(R.id.map).performClick();
		assertEquals(BBGMaps.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());
	}
}
