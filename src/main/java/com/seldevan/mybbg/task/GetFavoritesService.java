/*
 * Wraps the favorites remote calls on AsyncServiceBase: listing, adding and removing. Each public
 * method selects its method name with setMethod, then builds a string parameter map with mref and
 * type. Add and remove share invoke, which also sends id and parses the reply into a
 * NewFavoriteGson.
 */
package com.seldevan.mybbg.task;

import com.seldevan.mybbg.async.AsyncServiceBase;
import com.seldevan.mybbg.model.Favorite;
import com.seldevan.mybbg.model.gson.NewFavoriteGson;

import java.util.ArrayList;
import java.util.HashMap;

public class GetFavoritesService extends AsyncServiceBase<Favorite, NewFavoriteGson>{
	private static final String Get_Favorites="getFavorites";
	private static final String Add_Favorite="addToFavorite";
	private static final String Remove_Favorite="removeFromFavorite";
	
	public GetFavoritesService() {
		super("getFavorites");
	}
	public ArrayList<Favorite> getFavorites(String mref,int types) {
		this.setMethod(Get_Favorites);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("mref", mref);
		params.put("type", ""+types);
		return getList(NewFavoriteGson.class, params);
	}
	
	
	public String addToFavorite(String mref,int id, int types) {
		setMethod(Add_Favorite);
		return invoke(mref,id,types);
	}

	/**
	 * Parameters arrive as types then id, but invoke takes id first, so each value still lands
	 * under its own key.
	 */
	public String removeFromFavorite(String mref,int types, int id) {
		setMethod(Remove_Favorite);
		return invoke(mref,id,types);
	}

	private String invoke(String mref,int id,int types) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("mref", mref);
		params.put("type", ""+types);
		params.put("id", ""+id);
		NewFavoriteGson result = getParsedObject(NewFavoriteGson.class, params);
		if (null != result) {
			// Only status 0 yields a string, "0". Any other status, such as 1, or an unparsed
			// reply returns null.
			if (result.getStatus()==0) {
				return ""+result.getStatus();
			}
		} 
		return null;
	}
}
