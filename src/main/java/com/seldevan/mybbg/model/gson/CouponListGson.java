/*
 * Reply whose result list holds Event rows; nothing else is added.
 */
package com.seldevan.mybbg.model.gson;

import com.seldevan.mybbg.model.Event;

public class CouponListGson extends MrefGson<Event> {
}
