/*
 * Reply whose result list holds LottosRecord rows; nothing else is added.
 */
package com.seldevan.mybbg.model.gson;

import com.seldevan.mybbg.model.LottosRecord;

public class LottosGson extends MrefGson<LottosRecord> {
}
