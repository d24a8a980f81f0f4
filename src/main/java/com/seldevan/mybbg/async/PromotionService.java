/*
 * Fetches promotions that are either in progress or pending. Both paths parse the reply as
 * PromotionListGson into a list of Promotion.
 */
package com.seldevan.mybbg.async;

import com.seldevan.mybbg.model.Promotion;
import com.seldevan.mybbg.model.gson.PromotionListGson;

import java.util.ArrayList;

public class PromotionService extends AsyncServiceBase<Promotion, PromotionListGson>{
	
	public PromotionService(){
		super("getPromosInProgress");
	}
	
	public ArrayList<Promotion> getPromosInProgress(){
		return this.<ArrayList<Promotion>> getList(PromotionListGson.class);
	}

	public ArrayList<Promotion> getPromosPending(){
		// This runs before getList so the pending request uses its own name. Nothing here restores
		// getPromosInProgress for later calls on the same instance.
		setMethod("getPromosPending");
		return this.<ArrayList<Promotion>> getList(PromotionListGson.class);
	}
}
