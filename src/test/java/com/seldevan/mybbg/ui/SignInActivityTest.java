/*
 * Tests SignInActivity with each of its three sign-in types, then its failure cases, then the path
 * through UpdatePassword. signIn starts the screen with a goodsId extra, picks a radio button,
 * fills number and password, and taps ok. A successful sign-in must return that goodsId, store
 * name, password, type and card number in preferences, and set Mrefs.MREF and G.Points.
 * deviceIsVisitor resets the shared state before every test and on every loop pass.
 */
package com.seldevan.mybbg.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.seldevan.mybbg.Backend;
import com.seldevan.mybbg.R;
import com.seldevan.mybbg.model.G;
import com.seldevan.mybbg.model.Mrefs;
import com.seldevan.mybbg.util.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignInActivityTest {
	@Before
	public void deviceIsVisitor() {
		// Every test starts from the device's mref, so a change of Mrefs.MREF shows that a sign-in
		// has taken effect.
		Mrefs.MREF = Backend.DEVICE;
		LoginState.GetInstance().setLoginStateObj(LoginStateObj.Visitor);
	}

	/** Starts SignInActivity as MainUI does, types number and password, checks the radio button and taps ok. */
	private SignInActivity signIn(int radio, String number, String password) {
		// goodsId 7 has to come back unchanged in the result intent of a successful sign-in.
		ActivityController<SignInActivity> c = Robolectric.buildActivity(SignInActivity.class,
				new Intent().putExtra("goodsId", 7)).setup();
		SignInActivity a = c.get();
		a.findViewById(radio).performClick();
		((EditText) a.findViewById(R.id.editText1)).setText(number);
		((EditText) a.findViewById(R.id.editText2)).setText(password);
		a.findViewById(R.id.ok).performClick();
		return a;
	}

	@Test
	public void signsInWithEachTypeAndStoresTheLogin() {
		String[] numbers = { Backend.NUMBER, Backend.CARD, Backend.PHONE };
		int[] radios = { R.id.radio_num, R.id.radio_card, R.id.radio_phone };
		// The loop index is also the expected login type, so the order of numbers and radios must
		// match 0, 1 and 2.
		for (int type = 0; type < 3; type++) {
			// Resetting on every pass means each type signs in from the visitor state, not on top
			// of the previous login.
			deviceIsVisitor();
			SignInActivity a = signIn(radios[type], numbers[type], Backend.PASSWORD);
			Backend.waitFor(a::isFinishing);
			assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
			assertEquals(7, shadowOf(a).getResultIntent().getIntExtra("goodsId", 0));
			assertEquals(numbers[type], Utils.GetStringFromPreferences(G.loginNameKey));
			assertEquals(Backend.PASSWORD, Utils.GetStringFromPreferences(G.loginPassKey));
			assertEquals(type, Utils.GetIntFromPreferences(G.loginTypeKey));
			assertEquals(Backend.MREF, Mrefs.MREF);
			assertTrue(Utils.isLoggedIn());
			assertEquals(Backend.CARD, Utils.GetStringFromPreferences(G.userCardNumKey));
			// A sign-in by number, card or phone must all resolve to the same member, card and
			// points.
			assertEquals(Backend.POINTS, G.Points);
		}
	}

	@Test
	public void wrongPasswordShowsLoginErrorIncompleteProfileADialogAndCancelReturnsCanceled() {
		// A wrong password shows the login_error toast, and the screen stays open without signing
		// in.
		SignInActivity a = signIn(R.id.radio_card, Backend.CARD, "000000");
		String error = RuntimeEnvironment.getApplication().getString(R.string.login_error);
		Backend.waitFor(() -> error.equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(!a.isFinishing() && !Utils.isLoggedIn());

		((EditText) a.findViewById(R.id.editText1)).setText(Backend.INCOMPLETE_CARD);
		((EditText) a.findViewById(R.id.editText2)).setText(Backend.INCOMPLETE_PASSWORD);
		a.findViewById(R.id.ok).performClick();
		// An incomplete profile gives a dialog instead of a sign-in, and the screen stays open.
		Backend.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertTrue(!a.isFinishing() && !Utils.isLoggedIn());

		a.findViewById(R.id.cancel).performClick();
		assertTrue(a.isFinishing());
		// Cancel finishes the screen with RESULT_CANCELED.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
	}

	@Test
	public void updatePasswordRejectsAShortOrMismatchedPassword() {
		UpdatePassword u = Robolectric.buildActivity(UpdatePassword.class,
				new Intent().putExtra("defaultPass", Backend.NEW_PASSWORD)).setup().get();
		// The updatePassword call count is taken first, so the final check proves that no rejected
		// attempt reached the server.
		int updates = Backend.server().calls("updatePassword");
		// Each row holds the new password, its repeat, and the toast expected for that pair, which
		// covers too short, mismatched, empty, and different only in letter case.
		String[][] tries = { { "ab", "ab", "密码长度为：4--20位并不能包含特殊字符" }, { "abc123", "abc124", "两次密码输入不一致" },
				{ "", "abc123", "密码不能为空" }, { "abc123", "ABC123", "两次密码输入不一致" } };
		for (String[] t : tries) {
			((EditText) u.findViewById(R.id.num)).setText(t[0]);
			((EditText) u.findViewById(R.id.password)).setText(t[1]);
			u.findViewById(R.id.OK).performClick();
			assertEquals(t[2], ShadowToast.getTextOfLatestToast());
		}
		// The screen must stay open after every rejected attempt.
		assertTrue(!u.isFinishing() && Backend.server().calls("updatePassword") == updates);
	}

	@Test
	public void resultNineChangesThePasswordThroughUpdatePassword() {
		// changes NEW_CARD's password on the stand-in for the rest of the JVM: it answers "9" only once; the stand-in
		// also keeps the device mref of a "9" sign-in as the member's, so this device has its own
		Mrefs.MREF = "device-signin-9";
		SignInActivity a = signIn(R.id.radio_card, Backend.NEW_CARD, Backend.NEW_PASSWORD);
		// A "9" result starts UpdatePassword asynchronously, so the test waits for that start
		// before reading it.
		Backend.waitFor(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
		Intent update = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(UpdatePassword.class.getName(), update.getComponent().getClassName());
		// The password just typed is passed to UpdatePassword as defaultPass.
		assertEquals(Backend.NEW_PASSWORD, update.getStringExtra("defaultPass"));

		UpdatePassword u = Robolectric.buildActivity(UpdatePassword.class, update).setup().get();
		// The member's card number is stored before UpdatePassword submits, and the test waits for
		// it.
		Backend.waitFor(() -> Backend.NEW_CARD.equals(Utils.GetStringFromPreferences(G.userCardNumKey)));
		((EditText) u.findViewById(R.id.num)).setText("abc123");
		((EditText) u.findViewById(R.id.password)).setText("abc123");
		u.findViewById(R.id.OK).performClick();
		Backend.waitFor(u::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(u).getResultCode());
		// The stored password is replaced by the new one when the change succeeds.
		assertEquals("abc123", Utils.GetStringFromPreferences(G.loginPassKey));

		// back in SignInActivity the new password signs in again
		shadowOf(a).receiveResult(update, Activity.RESULT_OK, shadowOf(u).getResultIntent());
		Backend.waitFor(a::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		// The second sign-in stores NEW_CARD as the login name.
		assertEquals(Backend.NEW_CARD, Utils.GetStringFromPreferences(G.loginNameKey));
	}
}
