/*
 * Checks that the LatestEvents fragment, hosted in a bare FragmentActivity, fills its list with
 * two promotion rows whose name, offer and picture match what Backend serves. Loading is
 * asynchronous, so the test polls with Backend.waitFor, first for the rows and then for the
 * pictures. Pictures are compared pixel by pixel with Bitmap.sameAs.
 */
package com.seldevan.mybbg.adapter;

import static com.seldevan.mybbg.task.ImageDownloaderTest.served;
import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.seldevan.mybbg.Backend;
import com.seldevan.mybbg.R;
import com.seldevan.mybbg.model.Promotion;
import com.seldevan.mybbg.ui.LatestEvents;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PromotionListAdapterTest {
	/**
	 * Returns the bitmap a row finally shows. A TransitionDrawable is unwrapped to its second
	 * layer, the one faded in. Anything other than a BitmapDrawable, including no drawable yet,
	 * gives null, so sameAs stays false and the wait keeps polling.
	 */
	private static Bitmap picture(View row) {
		Drawable d = ((ImageView) row.findViewById(R.id.image)).getDrawable();
		if (d instanceof TransitionDrawable)
			d = ((TransitionDrawable) d).getDrawable(1);
		return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap() : null;
	}

	@Test
	public void latestEventsRowsShowThePromotionsInProgressWithTheirPictures() throws IOException {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new LatestEvents()).commit();
		// Runs the commit at once so the fragment's view, and R.id.list inside it, exists before
		// findViewById is called.
		host.getSupportFragmentManager().executePendingTransactions();
		ListView list = (ListView) host.findViewById(R.id.list);
		Backend.waitFor(() -> list.getChildCount() == 2);

		String[] names = { "周年欢乐购", "生鲜周末特惠" };
		Bitmap[] served = new Bitmap[2];
		for (int i = 0; i < 2; i++) {
			View row = list.getChildAt(i);
			Promotion promo = (Promotion) list.getAdapter().getItem(i);
			assertEquals(names[i], ((TextView) row.findViewById(R.id.text)).getText().toString());
			assertEquals(promo.getOffer(), ((TextView) row.findViewById(R.id.textview)).getText().toString());
			// Fetches the picture directly from the promotion's image URL, giving a reference
			// bitmap to compare each row against.
			served[i] = served(promo.getImageUrl());
		}
		// the loading image shows first; each row ends with the picture the stand-in serves
		Backend.waitFor(() -> served[0].sameAs(picture(list.getChildAt(0))) && served[1].sameAs(picture(list.getChildAt(1))));
	}
}
