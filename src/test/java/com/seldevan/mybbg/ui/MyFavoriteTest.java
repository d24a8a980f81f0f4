/*
 * Checks both tabs of MyFavorite: a wish added by the test shows in the first tab and a favourite
 * promotion in the second, and deleting either on its detail screen makes the tab reload without
 * it. deleteFirst carries the shared flow: it opens row 0, confirms the delete dialog, hands the
 * detail screen's result back to the host and waits for the tab's own reload call to finish.
 */
package com.seldevan.mybbg.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.support.v4.app.Fragment;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.seldevan.mybbg.Backend;
import com.seldevan.mybbg.R;
import com.seldevan.mybbg.async.WishListService;
import com.seldevan.mybbg.model.Favorite;
import com.seldevan.mybbg.model.Mrefs;
import com.seldevan.mybbg.model.WishList;
import com.seldevan.mybbg.task.GetFavoritesService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MyFavoriteTest {
	/** Opens row 0 of the tab's list, deletes it on the detail screen and hands the result back; returns the reloaded list. */
	static ListAdapter deleteFirst(MyFavorite host, int tab, Class<? extends Activity> detailClass, String name) {
		// The tab id names a container in the host, and the list is looked up inside it so each
		// tab's own ListView is used.
		final ListView lv = (ListView) host.findViewById(tab).findViewById(R.id.list);
		Backend.waitFor(() -> lv.getAdapter().getCount() > 0);
		shadowOf(lv).performItemClick(0);
		IntentForResult open = shadowOf(host).getNextStartedActivityForResult();
		Activity detail = Robolectric.buildActivity(detailClass, open.intent).setup().get();
		assertEquals(name, ((TextView) detail.findViewById(R.id.name)).getText().toString());

		detail.findViewById(R.id.title_btn1).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Backend.waitFor(detail::isFinishing);
		// The detail screen finishes with RESULT_CANCELED after a delete, and the same code is
		// passed back to the host below.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(detail).getResultCode());
		Fragment f = host.getSupportFragmentManager().findFragmentById(tab);
		// The first tab holds a MyFavorites fragment, reloaded by getWishList, and the second a
		// MyExercise fragment, reloaded by getFavorites; any other fragment fails the cast.
		final ProgressDialog pd = f instanceof MyFavorites ? ((MyFavorites) f).pd : ((MyExercise) f).pd;
		final String method = f instanceof MyFavorites ? "getWishList" : "getFavorites";
		final int calls = Backend.server().calls(method);
		shadowOf(host).receiveResult(open.intent, Activity.RESULT_CANCELED, null);
		Backend.waitFor(() -> Backend.server().calls(method) > calls && !pd.isShowing());
		return lv.getAdapter();
	}

	@Test
	public void aWishShowsInTheFirstTabAndItsRemovalShowsOnReload() {
		Backend.signIn();
		// The wish makes the list non-empty, and the detail name check expects the tab's row 0 to
		// be the first wish the service returns.
		new WishListService().addToWishlist(Mrefs.MREF, 3);
		WishList wish = new WishListService().getWishList(Mrefs.MREF).get(0);
		MyFavorite host = Robolectric.buildActivity(MyFavorite.class).setup().get();
		ListAdapter reloaded = deleteFirst(host, R.id.dmmytab1, MyFavoriteList.class, wish.getGood().getName());
		// Remaining rows are compared by goods id, so an empty reload also passes.
		for (int i = 0; i < reloaded.getCount(); i++)
			assertFalse(((WishList) reloaded.getItem(i)).getGood().getId() == wish.getGood().getId());
	}

	@Test
	public void aFavouritePromotionShowsInTheSecondTabAndItsRemovalShowsOnReload() {
		Backend.signIn();
		new GetFavoritesService().addToFavorite(Mrefs.MREF, 101, 1);
		Favorite fav = new GetFavoritesService().getFavorites(Mrefs.MREF, 1).get(0);
		MyFavorite host = Robolectric.buildActivity(MyFavorite.class).setup().get();
		ListAdapter reloaded = deleteFirst(host, R.id.dmmytab2, MyExerciseList.class, fav.getActivity().getName());
		for (int i = 0; i < reloaded.getCount(); i++)
			assertFalse(((Favorite) reloaded.getItem(i)).getActivity().getId() == fav.getActivity().getId());
	}
}
