/*
 * Reply whose result list holds Product rows; nothing else is added.
 */
package com.seldevan.mybbg.model.gson;

import com.seldevan.mybbg.model.Product;

public class GoodListGson extends MrefGson<Product> {
}
