/*
 * Fetches the list of new goods with no request parameters, parsing the reply as NewGoodsGson into
 * NewProduct entries.
 */
package com.seldevan.mybbg.async;

import com.seldevan.mybbg.model.NewProduct;
import com.seldevan.mybbg.model.gson.NewGoodsGson;

import java.util.ArrayList;

public class NewProductService extends
		AsyncServiceBase<NewProduct, NewGoodsGson> {

	private final static String _method = "getNewGoods";
	
	public NewProductService() {
		super(_method);
	}
	
	public ArrayList<NewProduct> getNewGoods(){
		return this.<ArrayList<NewProduct>> getList(NewGoodsGson.class);
	}
	
}
