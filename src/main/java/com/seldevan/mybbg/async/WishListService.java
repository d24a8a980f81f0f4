/*
 * Wraps two remote methods on one service object: adding a goods id to a member's wishlist and
 * fetching that wishlist. Each call names its remote method through setMethod before building its
 * parameters, and a null mref returns null without any request.
 */
package com.seldevan.mybbg.async;

import com.seldevan.mybbg.model.WishList;
import com.seldevan.mybbg.model.gson.WishlistGson;

import java.util.ArrayList;
import java.util.HashMap;

public class WishListService extends AsyncServiceBase<WishList, WishlistGson> {

	public WishListService() {
		super("addToWishlist");
	}

	public String addToWishlist(String mref,int goodsId){
		if(mref == null)
			return null;
		
		// The name must be set here because getWishList may have switched this instance to
		// "getWishList".
		setMethod("addToWishlist");
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("mref", mref);
		params.put("goodsId", goodsId + "");
		WishlistGson addResult = getParsedObject(WishlistGson.class, params);
		if(addResult != null && addResult.getStatus() ==0){
			return addResult.getStatus() + "";
		}
		return null;
	}

	public ArrayList<WishList> getWishList(String mref){
		if(mref == null)
			return null;
		
		setMethod("getWishList");
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("mref", mref);
		// The list comes straight from getList and is returned unchanged.
		ArrayList<WishList> data = getList(WishlistGson.class, params);

		return data;
	}

    
}
