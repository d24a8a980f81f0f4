/*
 * Reply whose result list holds Good rows; nothing else is added.
 */
package com.seldevan.mybbg.model.gson;

import com.seldevan.mybbg.model.Good;

public class GoodGson extends MrefGson<Good> {
}
