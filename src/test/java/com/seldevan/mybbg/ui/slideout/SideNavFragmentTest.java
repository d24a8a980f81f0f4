/*
 * Walks the entries of MainUI's slide-out menu. signOut runs before and after each test to reset
 * the LoginState and ContentState instances to a visitor on page 0, so neither carries over.
 * openMenu opens the menu with the menu key. choose clicks an entry and returns the intent it
 * started. choosePromo expands the first group and clicks one child, which switches tabs instead
 * of starting a screen.
 */
package com.seldevan.mybbg.ui.slideout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Messenger;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ExpandableListView;

import com.seldevan.mybbg.Backend;
import com.seldevan.mybbg.R;
import com.seldevan.mybbg.service.PushService;
import com.seldevan.mybbg.ui.ContentState;
import com.seldevan.mybbg.ui.Exercise;
import com.seldevan.mybbg.ui.LoginState;
import com.seldevan.mybbg.ui.LoginStateObj;
import com.seldevan.mybbg.ui.MainUI;
import com.seldevan.mybbg.ui.SignInActivity;
import com.seldevan.mybbg.ui.VideoPlayer;
import com.seldevan.mybbg.wheel.widget.SlotGameActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SideNavFragmentTest {
	private MainUI main;

	/** A visitor on the home tab. */
	@Before
	@After
	public void signOut() {
		LoginState.GetInstance().setLoginStateObj(LoginStateObj.Visitor);
		ContentState.GetInstance().set_currentPageIndex(0);
	}

	/** Opens the menu with the menu key, as on the phone; returns the menu's root. */
	private View openMenu() {
		// A key down alone is enough to open the menu.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		shadowOf(Looper.getMainLooper()).idle();
		// The menu's root is the placeholder's parent, and its isShown tells whether the menu is
		// open.
		View menu = (View) main.findViewById(R.id.slideout_placeholder).getParent();
		assertTrue(menu.isShown());
		return menu;
	}

	/** Clicks a menu entry; the menu closes and the entry's screen is started (or null when none is). */
	private Intent choose(int id) {
		View menu = openMenu();
		menu.findViewById(id).performClick();
		assertFalse(menu.isShown());
		return shadowOf(main).getNextStartedActivity();
	}

	private void choosePromo(int child) {
		View menu = openMenu();
		ExpandableListView list = (ExpandableListView) menu.findViewById(R.id.exlist);
		list.expandGroup(0);
		// The group header is position 0, so child n of the expanded first group sits at 1 + n;
		// child 1 is position 2.
		list.performItemClick(null, 1 + child, child);
		assertFalse(menu.isShown());
		// Idling runs the tab change before the caller checks it.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void eachEntryReachesItsScreen() {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PushService.class),
				new Messenger(new Handler(Looper.getMainLooper())).getBinder());
		main = Robolectric.buildActivity(MainUI.class).setup().get();

		assertEquals(VideoPlayer.class.getName(), choose(R.id.video).getComponent().getClassName());
		// a visitor signs in first, a member goes to the game
		assertEquals(SignInActivity.class.getName(), choose(R.id.slotit).getComponent().getClassName());
		// Once signIn returns "0" the user counts as a member, so the same entry now leads to the
		// game.
		assertEquals("0", Backend.signIn());
		assertEquals(SlotGameActivity.class.getName(), choose(R.id.slotit).getComponent().getClassName());

		// the DM flyers and the promotions are both on the promotions tab
		choosePromo(0);
		// Page index 2 is the tab holding the Exercise fragment.
		assertEquals(2, ContentState.GetInstance().get_currentPageIndex());
		assertTrue(main.getSupportFragmentManager().findFragmentByTag(Exercise.TAG).isVisible());
		// Going home hides Exercise first, so the next choosePromo must bring it back by itself.
		main.home();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(main.getSupportFragmentManager().findFragmentByTag(Exercise.TAG).isVisible());
		choosePromo(1);
		assertEquals(2, ContentState.GetInstance().get_currentPageIndex());
		assertTrue(main.getSupportFragmentManager().findFragmentByTag(Exercise.TAG).isVisible());
		// 促销活动 turns the tab to its promotions page, 查看DM back to the flyers
		ViewPager pages = (ViewPager) main.findViewById(R.id.tab_content);
		// Child 1 turned the pager to page 1, and choosing child 0 while already on the tab turns
		// it back to 0.
		assertEquals(1, pages.getCurrentItem());
		choosePromo(0);
		assertEquals(0, pages.getCurrentItem());
	}
}
