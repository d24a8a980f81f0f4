/*
 * Reply whose result list holds WishList rows; nothing else is added.
 */
package com.seldevan.mybbg.model.gson;

import com.seldevan.mybbg.model.WishList;

public class WishlistGson extends MrefGson<WishList> {
}
