/*
 * Exercises the products tab of MainUI. Before each test, productsTab binds PushService to a
 * Messenger on the main looper, starts MainUI, taps the products tab and keeps the Types
 * fragment's view in types. The tests then act on that view and read the intents MainUI starts. A
 * recommended row leads to ActivityGoods and its image pager, the enter key in the search field
 * leads to SearchGoods, and the search button leads to SearchList.
 */
package com.seldevan.mybbg.ui;

import static org.junit.Assert.assertEquals;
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
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.seldevan.mybbg.Backend;
import com.seldevan.mybbg.R;
import com.seldevan.mybbg.model.Mrefs;
import com.seldevan.mybbg.service.PushService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TypesTest {
	private MainUI main;
	private View types;

	/** MainUI (its push service bound to a plain Messenger) with the products tab chosen. */
	@Before
	public void productsTab() {
		// A null MREF is filled in; a value already set is left alone.
		if (Mrefs.MREF == null)
			Mrefs.MREF = Backend.DEVICE;
		Application app = RuntimeEnvironment.getApplication();
		// Registers the binder Robolectric hands to MainUI when it binds PushService, here a
		// Messenger whose handler runs on the main looper.
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PushService.class),
				new Messenger(new Handler(Looper.getMainLooper())).getBinder());
		main = Robolectric.buildActivity(MainUI.class).setup().get();
		main.findViewById(R.id.main_tab_products).performClick();
		// Idling runs what the tab click posted, so the Types fragment is attached and has a view
		// by the next line.
		shadowOf(Looper.getMainLooper()).idle();
		types = main.getSupportFragmentManager().findFragmentByTag(Types.TAG).getView();
	}

	@Test
	public void recommendedProductsPageThroughTheirImages() {
		ListView list = (ListView) types.findViewById(R.id.listview);
		// Waits for both recommended rows before tapping the first.
		Backend.waitFor(() -> list.getAdapter().getCount() == 2);
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(ActivityGoods.class.getName(), intent.getComponent().getClassName());

		ActivityGoods goods = Robolectric.buildActivity(ActivityGoods.class, intent).setup().get();
		assertEquals("粮油节", ((TextView) goods.findViewById(R.id.title)).getText().toString());
		ViewPager pager = (ViewPager) goods.findViewById(R.id.pager);
		Backend.waitFor(() -> pager.getAdapter().getCount() == 2);
		assertEquals(View.GONE, goods.findViewById(R.id.main_progress).getVisibility());
		pager.setCurrentItem(1);
		assertEquals(1, pager.getCurrentItem());
	}

	@Test
	public void aQueryOpensSearchGoods() {
		EditText query = (EditText) types.findViewById(R.id.search_bar_et);
		query.setText("巧克力");
		// Only the ACTION_UP of the enter key is sent, with no ACTION_DOWN before it, and the
		// field still starts the search from it.
		query.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(SearchGoods.class.getName(), intent.getComponent().getClassName());
		assertEquals("巧克力", intent.getStringExtra("query"));
	}

	@Test
	public void theSearchButtonOpensSearchListWithTheTypedText() {
		((EditText) types.findViewById(R.id.search_bar_et)).setText("花生油");
		types.findViewById(R.id.selectbar).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(SearchList.class.getName(), intent.getComponent().getClassName());
		assertEquals("花生油", intent.getStringExtra("key"));
	}
}
