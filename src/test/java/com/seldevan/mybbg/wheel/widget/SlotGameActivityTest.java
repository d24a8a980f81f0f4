/*
 * Tests SlotGameActivity against the test backend: the day's rule and spins left, winning and
 * losing spins, network failures, leaving mid-request, the popup menu, and the wheel mechanics.
 * Each test signs in first. Afterwards the server's win odds go back to 0.3, because several tests
 * force odds of 0 or 1. start, spin and connecting are the shared steps the tests are built from.
 */
package com.seldevan.mybbg.wheel.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.seldevan.mybbg.Backend;
import com.seldevan.mybbg.R;
import com.seldevan.mybbg.model.G;
import com.seldevan.mybbg.model.Mrefs;
import com.seldevan.mybbg.util.Utils;
import com.seldevan.mybbg.wheel.adapter.AbstractWheelAdapter;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class SlotGameActivityTest {
	@Before
	public void signIn() {
		assertEquals("0", Backend.signIn());
	}

	@After
	public void usualOdds() {
		Backend.server().setLottoOdds(0.3);
	}

	private SlotGameActivity start() {
		final SlotGameActivity a = Robolectric.buildActivity(SlotGameActivity.class).setup().get();
		Backend.waitFor(() -> a.findViewById(R.id.slotParent).getVisibility() == View.VISIBLE);
		return a;
	}

	private static String message(AlertDialog d) {
		return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
	}

	/** Clicks spin, waits for the reply and gives the wheels their 2 s to stop. */
	private static void spin(final SlotGameActivity a) {
		// Clearing lotto first lets the wait tell this spin's reply apart from an earlier one.
		a.lotto = null;
		SlotGameActivity.machine.getSpin().performClick();
		Backend.waitFor(() -> a.lotto != null);
		// This runs the main looper's work due within the next 2.5 s of fake time; canTry must be
		// true again afterwards.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
		assertTrue(a.canTry);
	}

	/** Sets the active network to one that is up but not yet connected, so requests fail; returns the old one. */
	private static NetworkInfo connecting() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo was = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTING, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTING));
		return was;
	}

	private static int cachedCount() {
		// Reads the count the activity cached under today's date plus LottoCount. MIN_VALUE stands
		// for nothing cached yet, so it never matches the counts the tests wait for.
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		return Utils.getSharedPre(G.SharedPreKey, G.SharedPreMode).getInt(today + "LottoCount", Integer.MIN_VALUE);
	}

	private static void assertStoppedOnDrawn(SlotGameActivity a) {
		String drawn = a.lotto.getRandomNumber();
		WheelView[] wheels = { SlotGameActivity.machine.getWheel(), SlotGameActivity.machine.getWheel2(), SlotGameActivity.machine.getWheel3() };
		for (int i = 0; i < 3; i++) {
			// Digits in randomNumber are 1-based while wheel items are 0-based, hence the minus
			// one. The drawn string serves as the failure message.
			assertEquals(drawn, Integer.parseInt(drawn.split(",")[i]) - 1, wheels[i].getCurrentItem());
		}
	}

	@Test
	public void loadsTheDaysRuleAndCount() {
		Backend.server().setLottoSpins(Mrefs.MREF, 2);
		SlotGameActivity a = start();
		assertEquals("剩余次数：2", a.count.getText().toString());
		assertTrue(message((AlertDialog) ShadowDialog.getLatestDialog()).startsWith("会员每天可摇奖3次"));
		// Cached for the day: a second start asks the server no more.
		int calls = Backend.server().calls("getLottoRule");
		a = Robolectric.buildActivity(SlotGameActivity.class).setup().get();
		// The slot area is visible at once, without any wait, and the count is shown without a new
		// request.
		assertEquals(View.VISIBLE, a.findViewById(R.id.slotParent).getVisibility());
		assertEquals("剩余次数：2", a.count.getText().toString());
		assertEquals(calls, Backend.server().calls("getLottoRule"));
	}

	@Test
	public void reopeningAfterASpinShowsTheSpinsLeft() {
		Backend.server().setLottoSpins(Mrefs.MREF, 1);
		spin(start());
		// The fresh screen shows 0 without spinning itself, so the first screen's single spin
		// carried over.
		SlotGameActivity a = Robolectric.buildActivity(SlotGameActivity.class).setup().get();
		assertEquals("剩余次数：0", a.count.getText().toString());
	}

	@Test
	public void winningSpinStopsOnTheDrawnDigitsAndShowsThePrize() {
		Backend.server().setLottoSpins(Mrefs.MREF, 3);
		// Odds of 1 make every spin win, and one spin from 3 leaves 2.
		Backend.server().setLottoOdds(1);
		SlotGameActivity a = start();
		spin(a);
		assertEquals(0, a.lotto.getStatus());
		assertStoppedOnDrawn(a);
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(a.lotto.getLotto().getName(), ((TextView) d.findViewById(R.id.resultText)).getText().toString());
		assertEquals(View.VISIBLE, d.findViewById(R.id.offer).getVisibility());
		assertEquals("剩余次数：2", a.count.getText().toString());
		Backend.waitFor(() -> ((ImageView) d.findViewById(R.id.resultImage)).getDrawable() != null);
	}

	@Test
	public void losingSpinAndNoSpinsLeftShowTheServersMessage() {
		Backend.server().setLottoSpins(Mrefs.MREF, 1);
		// Odds of 0 make the first spin lose, which uses up the only spin, so the second spin
		// finds none left.
		Backend.server().setLottoOdds(0);
		SlotGameActivity a = start();
		spin(a);
		assertEquals(1, a.lotto.getStatus());
		assertStoppedOnDrawn(a);
		assertEquals("很遗憾，没有中奖", message((AlertDialog) ShadowDialog.getLatestDialog()));
		// No spin left: the message only, the wheels stay put.
		int first = SlotGameActivity.machine.getWheel().getCurrentItem();
		spin(a);
		// Status 12 is the reply for no spins left, and the finish control must be clickable again
		// afterwards.
		assertEquals(12, a.lotto.getStatus());
		assertEquals("今天的摇奖次数已用完", message((AlertDialog) ShadowDialog.getLatestDialog()));
		assertEquals(first, SlotGameActivity.machine.getWheel().getCurrentItem());
		assertTrue(a.finish.isClickable());
	}

	@Test
	public void failedLoadsCloseTheProgressAndSayWhy() {
		// The connecting network makes the first load fail. The test waits for the progress dialog
		// to close, then reads the error dialog.
		connecting();
		final SlotGameActivity a = Robolectric.buildActivity(SlotGameActivity.class).setup().get();
		Backend.waitFor(() -> !a.pd.isShowing());
		assertEquals("获取信息出错，请稍后再试。", message((AlertDialog) ShadowDialog.getLatestDialog()));
		// No network at all: the toast, and no progress left showing.
		shadowOf((ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertFalse(Robolectric.buildActivity(SlotGameActivity.class).setup().get().pd.isShowing());
	}

	@Test
	public void aFailedSpinLetsTheMemberSpinAgain() {
		Backend.server().setLottoSpins(Mrefs.MREF, 2);
		final SlotGameActivity a = start();
		// The network drops only after the screen has loaded, so only the spin request fails.
		NetworkInfo was = connecting();
		SlotGameActivity.machine.getSpin().performClick();
		// canTry turning true marks the failed spin as handled. After it, the progress must be
		// closed and spin and finish must be clickable.
		Backend.waitFor(() -> a.canTry);
		assertFalse(a.pd.isShowing());
		assertEquals("获取信息出错，请稍后再试。", message((AlertDialog) ShadowDialog.getLatestDialog()));
		assertTrue(SlotGameActivity.machine.getSpin().isClickable());
		assertTrue(a.finish.isClickable());
		// With the saved network restored a normal spin succeeds, and 2 minus one spin leaves 1,
		// so the failed attempt used no spin.
		shadowOf((ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(was);
		spin(a);
		assertEquals("剩余次数：1", a.count.getText().toString());
	}

	/**
	 * Leaving while the rule or a spin loads, or while the wheels turn, shows no dialog for the gone screen. The
	 * stand-in answers one request at a time, so holding it keeps each reply back until the screen is left.
	 */
	@Test
	public void leavingWhileLoadingShowsNoDialog() {
		Backend.server().setLottoSpins(Mrefs.MREF, 2);
		Backend.server().setLottoOdds(0);
		synchronized (Backend.server()) {
			leave(Robolectric.buildActivity(SlotGameActivity.class).setup());
		}
		// Both waits read the cached count: 2 shows the held rule reply still arrived and was
		// stored after the screen was gone, and 1 shows the same for the held spin.
		Backend.waitFor(() -> cachedCount() == 2);
		assertNoDialogShowing();
		ActivityController<SlotGameActivity> c = Robolectric.buildActivity(SlotGameActivity.class).setup();
		synchronized (Backend.server()) {
			SlotGameActivity.machine.getSpin().performClick();
			leave(c);
		}
		Backend.waitFor(() -> cachedCount() == 1);
		// Running 2.5 s of the main looper gives any late result the time the wheels would need,
		// and still no dialog may show.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
		assertNoDialogShowing();
		c = Robolectric.buildActivity(SlotGameActivity.class).setup();
		final SlotGameActivity a = c.get();
		// The third case lets the spin reply arrive first and leaves while the wheels turn.
		a.lotto = null;
		SlotGameActivity.machine.getSpin().performClick();
		Backend.waitFor(() -> a.lotto != null);
		leave(c);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
		assertNoDialogShowing();
	}

	private static void leave(ActivityController<SlotGameActivity> c) {
		// finish comes before the lifecycle steps, so the activity is already finishing when it
		// pauses and is destroyed.
		c.get().finish();
		c.pause().stop().destroy();
	}

	private static void assertNoDialogShowing() {
		// getLatestDialog gives null when no dialog has been shown, so each caller relies on an
		// earlier dialog in the same test.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void popupOpensPrizesAndMyRecords() {
		SlotGameActivity a = start();
		// Clicking game opens the popup whose list is a.list; positions 0 and 1 start LottoGoods
		// and MyLotto.
		a.game.performClick();
		ListView list = a.list;
		list.performItemClick(null, 0, 0);
		assertEquals(LottoGoods.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		list.performItemClick(null, 1, 1);
		assertEquals(MyLotto.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	/** mixWheel turns symbol n (1..4) into a backward spin that stops each wheel on item n - 1, from any start. */
	@Test
	public void eachWheelStopsOnItsDrawnSymbol() throws Exception {
		// The activity is built but not set up, which is enough to call mixWheel by reflection on
		// wheels of the test's own.
		SlotGameActivity a = Robolectric.buildActivity(SlotGameActivity.class).get();
		Method mix = SlotGameActivity.class.getDeclaredMethod("mixWheel", WheelView.class, int.class);
		mix.setAccessible(true);
		// Every start item from 0 to 3 is paired with every symbol from 1 to 4. The four wheels of
		// one start item all turn during a single 2.5 s idle.
		for (int from = 0; from < 4; from++) {
			WheelView[] wheels = new WheelView[4];
			for (int symbol = 1; symbol <= 4; symbol++) {
				WheelView w = wheels[symbol - 1] = new WheelView(RuntimeEnvironment.getApplication());
				w.setViewAdapter(new Symbols());
				w.setCyclic(true);
				w.setCurrentItem(from);
				mix.invoke(a, w, symbol);
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
			for (int symbol = 1; symbol <= 4; symbol++) {
				assertEquals("from " + from, symbol - 1, wheels[symbol - 1].getCurrentItem());
			}
		}
		// The game disables its wheels: the finger then turns none, while mixWheel above turned them all.
		WheelView w = new WheelView(RuntimeEnvironment.getApplication());
		w.setViewAdapter(new Symbols());
		w.setCyclic(true);
		w.setEnabled(false);
		// A 20-pixel drag moves an enabled wheel from item 0 to item 3, one step back on the
		// cyclic four-item wheel; the disabled wheel stays on 0.
		drag(w, 20);
		assertEquals(0, w.getCurrentItem());
		w.setEnabled(true);
		drag(w, 20);
		assertEquals(3, w.getCurrentItem());
	}

	/** Drags the wheel down by dy pixels and lets it settle. */
	private static void drag(WheelView w, int dy) {
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		for (int i = 0; i < 3; i++) {
			// All three events carry time 0: down at y=10, then move and up at 10 + dy.
			w.dispatchTouchEvent(MotionEvent.obtain(0, 0, actions[i], 10, i == 0 ? 10 : 10 + dy, 0));
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	private static class Symbols extends AbstractWheelAdapter {
		public int getItemsCount() {
			return 4;
		}

		public View getItem(int index, View cachedView, ViewGroup parent) {
			TextView t = new TextView(RuntimeEnvironment.getApplication());
			t.setText("" + index);
			// Items are 20 pixels high, the same as the 20-pixel drag used above.
			t.setLayoutParams(new ViewGroup.LayoutParams(40, 20));
			return t;
		}
	}
}
