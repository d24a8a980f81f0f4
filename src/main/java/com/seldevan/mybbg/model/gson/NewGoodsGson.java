/*
 * Reply whose result list holds NewProduct rows; nothing else is added.
 */
package com.seldevan.mybbg.model.gson;

import com.seldevan.mybbg.model.NewProduct;

public class NewGoodsGson extends MrefGson<NewProduct> {
}
