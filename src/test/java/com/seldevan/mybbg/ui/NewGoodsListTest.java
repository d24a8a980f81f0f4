/*
 * Checks that a visitor who taps the wish-list button on NewGoodsList is sent to SignInActivity,
 * and that the product is added once sign-in returns RESULT_OK. The product is the first one
 * NewProductService returns, passed in the "product" extra, and it is taken off the wish list
 * again in finally.
 */
package com.seldevan.mybbg.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.seldevan.mybbg.Backend;
import com.seldevan.mybbg.R;
import com.seldevan.mybbg.async.NewProductService;
import com.seldevan.mybbg.async.RemoveService;
import com.seldevan.mybbg.async.WishListService;
import com.seldevan.mybbg.model.G;
import com.seldevan.mybbg.model.Mrefs;
import com.seldevan.mybbg.model.NewProduct;
import com.seldevan.mybbg.model.WishList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewGoodsListTest {
	@Test
	public void aVisitorSignsInAndAddsTheProductToTheWishList() {
		// In the visitor state, title_btn1 starts sign-in instead of adding straight away.
		LoginState.GetInstance().setLoginStateObj(LoginStateObj.Visitor);
		NewProduct product = new NewProductService().getNewGoods().get(0);
		int goodsId = product.getGood().getId();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewGoodsList.class).putExtra("product", product);
		NewGoodsList screen = Robolectric.buildActivity(NewGoodsList.class, intent).setup().get();
		screen.findViewById(R.id.title_btn1).performClick();
		Intent signIn = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals(SignInActivity.class.getName(), signIn.getComponent().getClassName());
		// The sign-in itself runs through Backend; the screen sees only the result delivered
		// below.
		Backend.signIn();
		try {
			// RESULT_OK from sign-in must make the screen retry the add on its own.
			shadowOf(screen).receiveResult(signIn, Activity.RESULT_OK, new Intent());
			Backend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
			assertEquals(screen.getString(R.string.wishlist_added), ShadowToast.getTextOfLatestToast());
			boolean found = false;
			for (WishList w : new WishListService().getWishList(Mrefs.MREF))
				found |= w.getGood().getId() == goodsId;
			assertTrue(found);
		} finally {
			// Cleanup runs even when an assertion fails, so the good is not left on the shared
			// wish list.
			new RemoveService(G.BBGWebService).removeFromWishlist(Mrefs.MREF, goodsId);
		}
	}
}
