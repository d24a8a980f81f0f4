/*
 * Tests the SearchGoods grid for a keyword and for a category, and the SearchList screen reached
 * through the search button. start waits for the progress view to hide before returning, so every
 * test reads a loaded grid. names turns the grid into a comma-separated list of product names, and
 * tap clicks a cell and returns the intent it started. The tests check both the listed names and
 * the product id each tap passes to ProductDetails.
 */
package com.seldevan.mybbg.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.seldevan.mybbg.Backend;
import com.seldevan.mybbg.R;
import com.seldevan.mybbg.model.Good;
import com.seldevan.mybbg.model.Mrefs;
import com.seldevan.mybbg.model.Product;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchGoodsTest {
	/**
	 * The progress view turning GONE marks the end of the asynchronous load.
	 */
	private static SearchGoods start(Intent intent) {
		SearchGoods screen = Robolectric.buildActivity(SearchGoods.class, intent).setup().get();
		View progress = screen.findViewById(R.id.main_progress);
		Backend.waitFor(() -> progress.getVisibility() == View.GONE);
		return screen;
	}

	/**
	 * Items are cast to Product, so this only works for SearchGoods grids; an empty grid gives the
	 * empty string.
	 */
	private static String names(GridView grid) {
		String names = "";
		for (int i = 0; i < grid.getAdapter().getCount(); i++)
			names += (names.isEmpty() ? "" : ",") + ((Product) grid.getAdapter().getItem(i)).getName();
		return names;
	}

	private static Intent tap(android.app.Activity screen, GridView grid, int position) {
		// The view comes straight from the adapter, so no layout pass is needed before clicking.
		grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, grid.getAdapter().getItemId(position));
		return shadowOf(screen).getNextStartedActivity();
	}

	@Test
	public void aKeywordListsTheMatchingGoodsAndOpensOne() {
		SearchGoods screen = start(new Intent().putExtra("query", "巧克力"));
		GridView grid = (GridView) screen.findViewById(R.id.cooklist);
		assertEquals("牛奶巧克力 200g", names(grid));
		Intent details = tap(screen, grid, 0);
		assertEquals(ProductDetails.class.getName(), details.getComponent().getClassName());
		assertEquals(2L, details.getLongExtra("id", 0));
	}

	@Test
	public void touchingAResultCellOpensItsProduct() {
		SearchGoods screen = start(new Intent().putExtra("query", "巧克力"));
		GridView grid = (GridView) screen.findViewById(R.id.cooklist);
		// Idling lets the grid lay out its children, so getChildAt(0) is not null.
		shadowOf(Looper.getMainLooper()).idle();
		View cell = grid.getChildAt(0);
		// a finger on the cell's picture, beside its button
		float x = cell.getLeft() + 20, y = cell.getTop() + cell.getHeight() / 2f;
		// The down and up events at the same point, 50 ms apart, make up a tap that the grid's own
		// touch handling has to turn into an item click.
		grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		grid.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
		// Advancing the clock runs the delayed click handling that the touch posts.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Intent details = shadowOf(screen).getNextStartedActivity();
		assertEquals(ProductDetails.class.getName(), details.getComponent().getClassName());
		assertEquals(2L, details.getLongExtra("id", 0));
	}

	@Test
	public void aCategoryListsItsGoodsUntilAQueryIsSubmitted() {
		SearchGoods screen = start(new Intent().putExtra("id", 1).putExtra("name", "食品"));
		GridView grid = (GridView) screen.findViewById(R.id.cooklist);
		assertEquals("食品", ((TextView) screen.findViewById(R.id.tview)).getText().toString());
		// A category lists all of its goods in this fixed order before any query is made.
		assertEquals("原味薯片 100g,牛奶巧克力 200g,东北大米 5kg,花生油 5L", names(grid));
		EditText query = (EditText) screen.findViewById(R.id.search_bar_et);
		query.setText("大米");
		// The query is submitted by the Enter key's ACTION_UP event, and it replaces the category
		// listing.
		query.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		Backend.waitFor(() -> grid.getAdapter().getCount() == 1);
		assertEquals("东北大米 5kg", names(grid));
		// After a query, the title shows the query instead of the category name.
		assertEquals("大米", ((TextView) screen.findViewById(R.id.tview)).getText().toString());
	}

	@Test
	public void aSearchWithoutMatchesListsNothing() {
		SearchGoods screen = start(new Intent().putExtra("query", "不存在的商品"));
		assertEquals(0, ((GridView) screen.findViewById(R.id.cooklist)).getAdapter().getCount());
		// An empty result still shows the query as the title.
		assertEquals("不存在的商品", ((TextView) screen.findViewById(R.id.tview)).getText().toString());
	}

	@Test
	public void theSearchButtonListsKeywordResultsThatOpenTheirProduct() {
		// SearchList needs a non-null mref, so the device's is used when no one has signed in.
		if (Mrefs.MREF == null)
			Mrefs.MREF = Backend.DEVICE;
		SearchGoods screen = start(new Intent().putExtra("query", "巧克力"));
		((EditText) screen.findViewById(R.id.search_bar_et)).setText("花生油");
		// The search button opens SearchList rather than filtering the current grid.
		screen.findViewById(R.id.selectbar).performClick();
		Intent intent = shadowOf(screen).getNextStartedActivity();
		assertEquals(SearchList.class.getName(), intent.getComponent().getClassName());

		SearchList list = Robolectric.buildActivity(SearchList.class, intent).setup().get();
		GridView grid = (GridView) list.findViewById(R.id.cooklist);
		Backend.waitFor(() -> grid.getAdapter().getCount() == 1);
		// SearchList items are Good, not Product, so names cannot be used for this grid.
		assertEquals("花生油 5L", ((Good) grid.getAdapter().getItem(0)).getName());
		assertEquals(4L, tap(list, grid, 0).getLongExtra("id", 0));
	}
}
