/*
 * Tests CheckIn opened for a store ID. A visitor's tap on 签到 first starts SignInActivity. After
 * Backend.signIn and an OK result, the check-in is sent and the screen finishes. The stored rating
 * and comment are then read back from Backend's getCheckinHistory. A store that Backend refuses
 * gives the failed_checkin toast.
 */
package com.seldevan.mybbg.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.seldevan.mybbg.Backend;
import com.seldevan.mybbg.R;
import com.seldevan.mybbg.model.G;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CheckInTest {
	/** Opens CheckIn for a store as StoreDetailActivity does, rates and comments, and taps 签到 as a visitor. */
	private static CheckIn checkIn(int storeId, int stars, String comment) {
		LoginState.GetInstance().setLoginStateObj(LoginStateObj.Visitor);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheckIn.class).putExtra("id", storeId);
		CheckIn activity = Robolectric.buildActivity(CheckIn.class, intent).setup().get();
		((RatingBar) activity.findViewById(R.id.ratingbar)).setRating(stars);
		((EditText) activity.findViewById(R.id.messages)).setText(comment);
		// As a visitor, the tap opens SignInActivity instead of checking in; the OK result
		// delivered below lets the check-in go ahead.
		activity.findViewById(R.id.title_btn1).performClick();
		Intent signIn = shadowOf(activity).getNextStartedActivity();
		assertEquals(SignInActivity.class.getName(), signIn.getComponent().getClassName());
		assertEquals("0", Backend.signIn());
		shadowOf(activity).receiveResult(signIn, Activity.RESULT_OK, null);
		// Both the accepted and the refused check-in end with the activity finishing, so this wait
		// serves both tests.
		Backend.waitFor(activity::isFinishing);
		return activity;
	}

	/** The member's check-ins as the stand-in keeps them. */
	private static String history() throws Exception {
		// POSTs mref as a form field and returns the raw reply body, which the test searches as
		// plain text.
		HttpURLConnection c = (HttpURLConnection) new URL(G.BBGWebService + "getCheckinHistory").openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		try (OutputStream out = c.getOutputStream()) {
			out.write(("mref=" + Backend.MREF).getBytes(StandardCharsets.UTF_8));
		}
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		try (InputStream in = c.getInputStream()) {
			in.transferTo(body);
		}
		return body.toString("UTF-8");
	}

	@Test
	public void aSignedInMemberChecksInWithRatingAndComment() throws Exception {
		CheckIn activity = checkIn(1, 4, "水果很新鲜");
		// The comment 水果很新鲜 has 5 characters, so 135 of 140 remain.
		assertEquals("还可输入135字", ((TextView) activity.findViewById(R.id.remaining_chars)).getText().toString());
		assertEquals("签到成功：芙蓉广场店", ShadowToast.getTextOfLatestToast());
		String history = history();
		assertTrue(history, history.contains("\"Rate\":\"4\",\"Message\":\"水果很新鲜\""));
	}

	@Test
	public void aRefusedCheckInSaysItFailed() {
		// Backend refuses a check-in at store 404.
		checkIn(404, 3, "");
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.failed_checkin), ShadowToast.getTextOfLatestToast());
	}
}
