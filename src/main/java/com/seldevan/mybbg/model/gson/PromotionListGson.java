/*
 * Reply whose result list holds Promotion rows; nothing else is added.
 */
package com.seldevan.mybbg.model.gson;

import com.seldevan.mybbg.model.Promotion;

public class PromotionListGson extends MrefGson<Promotion> {
}
