/*
 * Drives MainUI's promotions tab under Robolectric. openPromos starts MainUI, taps the tab and
 * waits for the flyer pager on page 0, and openList taps one of tabs 1 to 4 and waits for its
 * list. Every test must call openPromos first, since it sets host and ui, which page, openList and
 * closeHost all use.
 */
package com.seldevan.mybbg.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.seldevan.mybbg.Backend;
import com.seldevan.mybbg.R;
import com.seldevan.mybbg.gallery.GalleryViewPager;
import com.seldevan.mybbg.model.DStore;
import com.seldevan.mybbg.model.NewDetails;
import com.seldevan.mybbg.service.PushService;
import com.seldevan.mybbg.ui.widget.TouchImageView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The promotions tab as MainUI shows it: its five lists, their rows and the DM flyer pages. */
@RunWith(RobolectricTestRunner.class)
public class ExerciseTest {
	/**
	 * Index i in all three arrays describes tab i, so reordering one without the others pairs a
	 * tab with the wrong backend call, extra or details screen.
	 */
	private static final String[] METHODS = { "getDMInProgress", "getPromosInProgress", "getCouponEvents", "getNewGoods",
			"getNewStoresOpening" };
	private static final String[] EXTRAS = { "details", "promo", "event", "product", "store" };
	private static final Class<?>[] DETAILS = { DMDeilList.class, EventDetails.class, CouponDetails.class,
			NewGoodsList.class, NewStoreList.class };

	private ActivityController<MainUI> host;
	private MainUI ui;

	/** Pauses MainUI so the list fragments stop the process-wide ConnectivityMonitor before the next test. */
	@After
	public void closeHost() {
		// host is null when openPromos did not get as far as building MainUI.
		if (host != null)
			host.pause().stop().destroy();
	}

	/** Starts MainUI and taps its promotions tab; the DM flyers (page 0) are loaded when it returns. */
	private ViewPager openPromos() {
		// Hands MainUI the PushService binder for its bind call, since Robolectric would otherwise
		// give none.
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName(RuntimeEnvironment.getApplication(), PushService.class), new PushService().onBind(null));
		// ContentState is a shared instance, so the page index is reset rather than left where an
		// earlier test put it.
		ContentState.GetInstance().set_currentPageIndex(0);
		host = Robolectric.buildActivity(MainUI.class).setup();
		ui = host.get();
		ui.findViewById(R.id.main_tab_address).performClick();
		Backend.waitFor(() -> page(0) != null);
		ViewPager flyers = (ViewPager) page(0).getView().findViewById(R.id.gallery);
		// Both counts are needed: the adapter can report items before the pager has a child view
		// for tests to click.
		Backend.waitFor(() -> flyers.getAdapter().getCount() > 0 && flyers.getChildCount() > 0);
		return flyers;
	}

	private Fragment page(int i) {
		// Builds the tag the support FragmentPagerAdapter gives a page, android:switcher:<pager
		// id>:<position>, so i selects the tab's fragment.
		Fragment f = ui.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.tab_content + ":" + i);
		// Returns null until the fragment has a view, so callers can wait on page(i) != null
		// before looking inside it.
		return f == null || f.getView() == null ? null : f;
	}

	/** Taps tab i and waits for its list to fill. */
	private ListView openList(int i) {
		((ViewGroup) ui.findViewById(R.id.tabsLayout)).getChildAt(i).performClick();
		Backend.waitFor(() -> page(i) != null && ((ListView) page(i).getView().findViewById(R.id.list)).getCount() > 0);
		return (ListView) page(i).getView().findViewById(R.id.list);
	}

	@Test
	public void eachListFillsFromItsMethod() {
		// Counts are read before MainUI starts, so each later check proves a new call rather than
		// one made by an earlier test.
		int[] before = new int[5];
		for (int i = 0; i < 5; i++)
			before[i] = Backend.server().calls(METHODS[i]);
		assertEquals(2, openPromos().getAdapter().getCount());
		for (int i = 1; i < 5; i++)
			assertEquals(2, openList(i).getCount());
		for (int i = 0; i < 5; i++)
			assertTrue(METHODS[i], Backend.server().calls(METHODS[i]) > before[i]);
	}

	@Test
	public void theFlyersFollowTheProvinceChosenInThePopup() {
		ViewPager flyers = openPromos();
		Button province = (Button) page(0).getView().findViewById(R.id.province);
		assertEquals("湖南", province.getText().toString());
		province.performClick();
		// The province button opens a popup; its list is reached through the latest PopupWindow
		// Robolectric recorded, and item 1 is picked by position.
		ListView provinces = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.menulist);
		provinces.performItemClick(null, 1, 1);
		assertEquals("江西", province.getText().toString());
		// The new province reloads the flyers, so the wait checks the first page's title instead
		// of a count that the old data could already meet.
		Backend.waitFor(() -> flyers.getChildCount() > 0
				&& "江西超市周刊".equals(((TextView) flyers.getChildAt(0).findViewById(R.id.titleText)).getText().toString()));
	}

	@Test
	public void eachRowOpensItsDetailsWithItsData() {
		openPromos();
		for (int i = 1; i < 5; i++) {
			ListView list = openList(i);
			list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
			Intent intent = shadowOf(ui).getNextStartedActivity();
			assertEquals(DETAILS[i].getName(), intent.getComponent().getClassName());
			com.seldevan.mybbg.model.Activity row = (com.seldevan.mybbg.model.Activity) list.getAdapter().getItem(1);
			assertEquals(row.getId(), ((com.seldevan.mybbg.model.Activity) intent.getSerializableExtra(EXTRAS[i])).getId());
			Activity details = Robolectric.buildActivity((Class<? extends Activity>) DETAILS[i], intent).setup().get();
			// Tab 4's rows are DStore items, whose details show the store's name rather than the
			// row's own name.
			String name = i == 4 ? ((DStore) row).getStore().getName() : row.getName();
			assertEquals(name, ((TextView) details.findViewById(R.id.name)).getText().toString());
		}
	}

	@Test
	public void aFlyerOpensItsPages() {
		ViewPager flyers = openPromos();
		flyers.getChildAt(0).findViewById(R.id.image).performClick();
		Intent intent = shadowOf(ui).getNextStartedActivity();
		assertEquals(DMDeilList.class.getName(), intent.getComponent().getClassName());
		NewDetails flyer = (NewDetails) intent.getSerializableExtra(EXTRAS[0]);
		DMDeilList pages = Robolectric.buildActivity(DMDeilList.class, intent).setup().get();
		GalleryViewPager pager = (GalleryViewPager) pages.findViewById(R.id.viewpager);
		// mCurrent and its image appear asynchronously; the wait ends only once the current page
		// has a drawable.
		Backend.waitFor(() -> pager.mCurrent != null && pager.mCurrent.getImageView() != null
				&& pager.mCurrent.getImageView().getDrawable() != null);
		assertEquals(flyer.getDMImages().size(), pager.getAdapter().getCount());
		assertTrue(pager.mCurrent.getImageView() instanceof TouchImageView);
	}
}
