/*
 * Reply whose result list holds ActivityGoods rows; nothing else is added.
 */
package com.seldevan.mybbg.model.gson;

import com.seldevan.mybbg.model.ActivityGoods;

public class ActivityGson extends MrefGson<ActivityGoods> {
}
