/*
 * Walks the tips flow: MybbgTips shows five categories, the first starts MybbgTipsCookActivity
 * with type 1, and that screen lists two tips. The first tip opens Cooking, whose WebView loads a
 * detail page built from G.BBGWebService and the tip id.
 */
package com.seldevan.mybbg.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.seldevan.mybbg.Backend;
import com.seldevan.mybbg.R;
import com.seldevan.mybbg.model.G;
import com.seldevan.mybbg.model.Tip;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MybbgTipsTest {
	@Test
	public void aCategoryListsItsTipsAndATipOpensItsPage() {
		MybbgTips tips = Robolectric.buildActivity(MybbgTips.class).setup().get();
		ListView categories = (ListView) tips.findViewById(R.id.bbgtips);
		assertEquals(5, categories.getAdapter().getCount());
		shadowOf(categories).performItemClick(0);
		Intent cook = shadowOf(tips).getNextStartedActivity();
		// With a default of 0, a missing extra fails the check instead of passing.
		assertEquals(1, cook.getIntExtra("type", 0));

		MybbgTipsCookActivity list = Robolectric.buildActivity(MybbgTipsCookActivity.class, cook).setup().get();
		assertEquals("烹饪", ((TextView) list.findViewById(R.id.title)).getText().toString());
		final ListView lv = (ListView) list.findViewById(R.id.mbbg_profile_tips_cook);
		// The tip list loads asynchronously, so the test waits for both tips before reading row 0.
		Backend.waitFor(() -> lv.getAdapter().getCount() == 2);
		Tip tip = (Tip) lv.getAdapter().getItem(0);
		assertEquals("红烧肉", tip.getName());
		shadowOf(lv).performItemClick(0);

		// Built from the intent the tip row started, so the page shows that same tip.
		Cooking page = Robolectric.buildActivity(Cooking.class, shadowOf(list).getNextStartedActivity()).setup().get();
		assertEquals("红烧肉", ((TextView) page.findViewById(R.id.title)).getText().toString());
		WebView web = (WebView) page.findViewById(R.id.webview);
		assertEquals(G.BBGWebService + "detail/tips?tipId=" + tip.getId(), shadowOf(web).getLastLoadedUrl());
	}
}
