/*
 * Builds a SearchBar in code inside a bare Robolectric activity. Focusing the bar must move focus
 * to its inner EditText. An Enter key-up must then pass the typed text to the query listener and
 * take focus off the field.
 */
package com.seldevan.mybbg.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.EditText;

import com.seldevan.mybbg.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchBarTest {
	@Test
	public void aBarMadeInCodeTakesFocusAndSubmitsItsQuery() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		SearchBar bar = new SearchBar(activity);
		activity.setContentView(bar);
		// A one-slot array lets the lambda record the query, since a lambda cannot assign a
		// captured local variable.
		final String[] query = new String[1];
		bar.setOnQueryTextListener(q -> {
			query[0] = q;
			return true;
		});
		assertTrue(bar.requestFocus());
		EditText field = (EditText) bar.findViewById(R.id.search_bar_et);
		assertTrue(field.hasFocus());
		field.setText("牛奶");
		field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		assertEquals("牛奶", query[0]);
		assertFalse(field.hasFocus());
	}
}
