/*
 * Checks that a promotion can be made a favourite only once from EventDetails. The test signs in,
 * opens the screen on the second in-progress promotion and taps its favourite button twice. It
 * expects a success toast and then a refusal, and between the taps it confirms the promotion is
 * among the favourites fetched with type 1.
 */
package com.seldevan.mybbg.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.seldevan.mybbg.Backend;
import com.seldevan.mybbg.R;
import com.seldevan.mybbg.async.PromotionService;
import com.seldevan.mybbg.model.Favorite;
import com.seldevan.mybbg.model.Mrefs;
import com.seldevan.mybbg.model.Promotion;
import com.seldevan.mybbg.task.GetFavoritesService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EventDetailsTest {
	private static String favorite(EventDetails screen) {
		// Cleared first so the wait below ends only on the toast this tap raises, not on one left
		// from an earlier tap.
		ShadowToast.reset();
		screen.findViewById(R.id.title_btn1).performClick();
		Backend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void aPromotionIsAddedToFavouritesOnce() {
		Backend.signIn();
		Promotion promo = new PromotionService().getPromosInProgress().get(1);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), EventDetails.class).putExtra("promo", promo);
		EventDetails screen = Robolectric.buildActivity(EventDetails.class, intent).setup().get();
		try {
			assertEquals(screen.getString(R.string.favorite_added), favorite(screen));
			boolean found = false;
			for (Favorite f : new GetFavoritesService().getFavorites(Mrefs.MREF, 1))
				found |= f.getActivity().getId() == promo.getId();
			assertTrue(found);
			// a promotion already in the favourites is refused
			assertEquals(screen.getString(R.string.favorite_failed), favorite(screen));
		} finally {
			// In a finally block, so a failed assertion does not leave the favourite behind for
			// later tests.
			new GetFavoritesService().removeFromFavorite(Mrefs.MREF, 1, promo.getId());
		}
	}
}
