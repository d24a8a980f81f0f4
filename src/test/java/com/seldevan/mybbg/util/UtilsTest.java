/*
 * Checks Utils' date formatting and parsing, its login check built on stored preferences, and its
 * device id. Each test stands alone in a Robolectric environment, and the login test relies on
 * preferences starting without any login keys.
 */
package com.seldevan.mybbg.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.seldevan.mybbg.model.G;

import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

	@Test
	public void formatsDateRangesAndDays() {
		Date from = Utils.StrToDate("2013-01-05 10:00:00");
		// The end date drops its year when it matches the start year and keeps it when it differs,
		// as the 2014 case shows. The end's time of day never appears.
		assertEquals("2013年01月05日至02月01日", Utils.dateRangeString(from, Utils.StrToDate("2013-02-01 00:00:00")));
		assertEquals("2013年01月05日至2014年02月01日", Utils.dateRangeString(from, Utils.StrToDate("2014-02-01 00:00:00")));
		assertEquals("2013年01月05日", Utils.dateText(from));
		// An unpadded input date comes back unpadded, with the weekday appended after a space.
		assertEquals("2013年5月6日 星期一", Utils.convertDate("2013-5-6", "1"));
	}

	@Test
	public void messageDatesTurnIntoStartTimes() {
		assertEquals("20130305192712", Utils.DateToStr(Utils.StrToDate("2013-03-05 19:27:12")));
		// A slash-separated date gives null rather than throwing, and DateToStr turns a null date
		// into an empty string.
		assertNull(Utils.StrToDate("2013/03/05"));
		assertEquals("", Utils.DateToStr(null));
	}

	@Test
	public void loginInfoNeedsNamePasswordAndType() {
		assertFalse(Utils.hasLoginInfo());
		// Name and password alone still fail the check; it passes only once the login type is
		// stored as well.
		Utils.SetDataToPreferences(G.loginNameKey, "6100000000001");
		Utils.SetDataToPreferences(G.loginPassKey, "123456");
		assertFalse(Utils.hasLoginInfo());
		Utils.SetDataToPreferences(G.loginTypeKey, 0);
		assertTrue(Utils.hasLoginInfo());
		assertEquals("6100000000001", Utils.GetStringFromPreferences(G.loginNameKey));
		assertEquals("", Utils.GetStringFromPreferences(""));
	}

	@Test
	public void aDeviceWithoutSimHasADeviceId() {
		Activity activity = Robolectric.buildActivity(Activity.class).get();
		// The secure Android id and the telephony device id are both set so getDeviceID has
		// inputs. Only the result's length of 36 and the fact that a second call returns the same
		// value are checked.
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
		shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
		String id = Utils.getDeviceID(activity);
		assertEquals(36, id.length());
		assertEquals(id, Utils.getDeviceID(activity));
	}

}
