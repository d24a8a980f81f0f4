/*
 * Reply whose result list holds Favorite rows; nothing else is added.
 */
package com.seldevan.mybbg.model.gson;

import com.seldevan.mybbg.model.Favorite;

public class NewFavoriteGson extends MrefGson<Favorite> {
}
