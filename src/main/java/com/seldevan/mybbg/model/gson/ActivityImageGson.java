/*
 * Reply whose result list holds ActivityGoodsImage rows; nothing else is added.
 */
package com.seldevan.mybbg.model.gson;

import com.seldevan.mybbg.model.ActivityGoodsImage;

public class ActivityImageGson extends MrefGson<ActivityGoodsImage> {
}
