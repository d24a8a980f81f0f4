/*
 * Fetches products either by category id or by keyword. Both paths parse the reply as GoodListGson
 * into a list of Product.
 */
package com.seldevan.mybbg.async;

import com.seldevan.mybbg.model.Product;
import com.seldevan.mybbg.model.gson.GoodListGson;

import java.util.ArrayList;
import java.util.HashMap;

public class ProductService extends
		AsyncServiceBase<Product, GoodListGson> {

	private final static String _method = "getGoodsByCategory";
	
	public ProductService() {
		super(_method);
	}

	public ArrayList<Product> getGoodsByCategory(int categoryid){
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("categoryId",categoryid+"");
		return this.<ArrayList<Product>> getList(GoodListGson.class,params);
	}
	
	public ArrayList<Product> searchProduct(String keywords){
		// setMethod must run before getList so the keyword request goes out under
		// searchGoodsByKeyword. No method here sets getGoodsByCategory again on the same instance.
		setMethod("searchGoodsByKeyword");
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("keyword",keywords);
		return this.<ArrayList<Product>> getList(GoodListGson.class,params);
	}
}
