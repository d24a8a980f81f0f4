/*
 * Tests the wish-list button on ProductDetails for good 3, once for a signed-in member and once
 * for a visitor who signs in first. undo runs before and after every test, so each test starts
 * with good 3 off the list and the app in the visitor state. open checks the product page URL, and
 * assertWished checks both the toast and the server's wish list.
 */
package com.seldevan.mybbg.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.seldevan.mybbg.Backend;
import com.seldevan.mybbg.R;
import com.seldevan.mybbg.async.RemoveService;
import com.seldevan.mybbg.async.WishListService;
import com.seldevan.mybbg.model.G;
import com.seldevan.mybbg.model.Mrefs;
import com.seldevan.mybbg.model.WishList;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProductDetailsTest {
	/** Signs out and takes the good back off the member's wish list. */
	@Before
	@After
	public void undo() {
		// Running before as well as after clears leftovers from a run that stopped part-way.
		new RemoveService(G.BBGWebService).removeFromWishlist(Backend.MREF, 3);
		LoginState.GetInstance().setLoginStateObj(LoginStateObj.Visitor);
	}

	private static ProductDetails open() {
		ProductDetails screen = Robolectric.buildActivity(ProductDetails.class,
				new Intent().putExtra("id", 3L)).setup().get();
		String page = shadowOf((WebView) screen.findViewById(R.id.webview)).getLastLoadedUrl();
		// The web view must load the detail page for the id passed in the "id" extra.
		assertEquals(G.BBGWebService + "/detail/good?goodsId=3", page);
		return screen;
	}

	private static void assertWished() {
		// The add runs asynchronously; the first toast to appear is the one being checked.
		Backend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(org.robolectric.RuntimeEnvironment.getApplication().getString(R.string.wishlist_added), ShadowToast.getTextOfLatestToast());
		boolean found = false;
		for (WishList w : new WishListService().getWishList(Backend.MREF))
			found |= w.getGood().getId() == 3;
		assertTrue(found);
	}

	@Test
	public void aSignedInMemberAddsTheProductToTheWishList() {
		// signIn must return "0" here; any other result fails before the screen is opened.
		assertEquals("0", Backend.signIn());
		ProductDetails screen = open();
		screen.findViewById(R.id.title_btn1).performClick();
		assertWished();
	}

	@Test
	public void aVisitorSignsInFirst() {
		ProductDetails screen = open();
		screen.findViewById(R.id.title_btn1).performClick();
		// As a visitor, the same tap starts SignInActivity for a result instead of adding.
		Intent signin = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals(SignInActivity.class.getName(), signin.getComponent().getClassName());
		assertEquals("0", Backend.signIn());
		// A null data intent is passed deliberately, so the screen must not depend on extras in
		// the sign-in result.
		shadowOf(screen).receiveResult(signin, Activity.RESULT_OK, null);
		assertWished();
	}
}
