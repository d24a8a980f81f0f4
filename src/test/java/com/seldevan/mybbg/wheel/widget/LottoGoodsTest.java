/*
 * Opens LottoGoods against the test backend. The prize list must fill with four entries, the
 * second visible row must show the expected title and message, and the tview view must be hidden.
 */
package com.seldevan.mybbg.wheel.widget;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.seldevan.mybbg.Backend;
import com.seldevan.mybbg.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LottoGoodsTest {
	@Test
	public void listsThePrizes() {
		LottoGoods a = Robolectric.buildActivity(LottoGoods.class).setup().get();
		final ListView list = (ListView) a.findViewById(R.id.list);
		// At least two child rows are required because the test then reads row 1.
		Backend.waitFor(() -> list.getAdapter().getCount() == 4 && list.getChildCount() > 1);
		View row = list.getChildAt(1);
		assertEquals("环保购物袋", ((TextView) row.findViewById(R.id.title)).getText().toString());
		assertEquals("服务台领取", ((TextView) row.findViewById(R.id.message)).getText().toString());
		assertEquals(View.GONE, a.findViewById(R.id.tview).getVisibility());
	}
}
