/*
 * Tests signing in through Backend.signIn and SigninAsyncTask, where "0" means accepted and "1"
 * means refused. Success sets Mrefs.MREF to the member's MREF, marks the login state Login, and
 * saves the name, password and sign-in type to the shared preferences. A refusal changes none of
 * these. Each test starts as a visitor whose MREF is Backend.DEVICE.
 */
package com.seldevan.mybbg.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;

import com.seldevan.mybbg.Backend;
import com.seldevan.mybbg.model.G;
import com.seldevan.mybbg.model.Mrefs;
import com.seldevan.mybbg.ui.LoginState;
import com.seldevan.mybbg.ui.LoginStateObj;
import com.seldevan.mybbg.util.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SigninAsyncTaskTest {
	@Before
	public void signedOut() {
		// Resets the static sign-in state so that each test begins signed out, whatever ran before
		// it.
		Mrefs.MREF = Backend.DEVICE;
		LoginState.GetInstance().setLoginStateObj(LoginStateObj.Visitor);
	}

	@Test
	public void signsInAndKeepsTheLogin() {
		assertEquals("0", Backend.signIn(Backend.PHONE, Backend.PASSWORD, Backend.BY_PHONE));
		assertEquals(Backend.MREF, Mrefs.MREF);
		assertEquals(LoginStateObj.Login, LoginState.GetInstance().getLoginStateObj());
		SharedPreferences prefs = Utils.getSharedPre(G.SharedPreKey, G.SharedPreMode);
		assertEquals(Backend.PHONE, prefs.getString(G.loginNameKey, null));
		assertEquals(Backend.PASSWORD, prefs.getString(G.loginPassKey, null));
		assertEquals(Backend.BY_PHONE, prefs.getInt(G.loginTypeKey, -1));
	}

	@Test
	public void wrongPasswordOrSigninTypeIsRefused() {
		assertEquals("1", Backend.signIn(Backend.CARD, "000000", Backend.BY_CARD));
		// Even the right password is refused when it is sent with the wrong sign-in type.
		assertEquals("1", Backend.signIn(Backend.CARD, Backend.PASSWORD, Backend.BY_PHONE));
		assertEquals(Backend.DEVICE, Mrefs.MREF);
		assertEquals(LoginStateObj.Visitor, LoginState.GetInstance().getLoginStateObj());
		assertFalse(Utils.getSharedPre(G.SharedPreKey, G.SharedPreMode).contains(G.loginNameKey));
	}

	@Test
	public void withADialogItLoadsTheMemberAndHisPoints() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ProgressDialog pd = new ProgressDialog(activity);
		// Sets sentinels. G.Points starts at Integer.MIN_VALUE so the wait can tell when the task
		// has written the member's points.
		G.VIP = null;
		G.Points = Integer.MIN_VALUE;
		G.applicationContext = activity.getApplicationContext();
		new SigninAsyncTask(Mrefs.MREF, Backend.NUMBER, Backend.PASSWORD, Backend.BY_NUMBER, null, pd).execute();
		// Waits both for the points and for the dialog to be dismissed, so the task has fully
		// finished before the assertions.
		Backend.waitFor(() -> G.Points != Integer.MIN_VALUE && !pd.isShowing());
		assertEquals(Backend.NAME, G.VIP.getName());
		assertEquals(Backend.CARD, Utils.GetStringFromPreferences(G.userCardNumKey));
		assertEquals(Backend.POINTS, G.Points);
	}
}
