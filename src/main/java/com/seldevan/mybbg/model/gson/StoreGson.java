/*
 * Reply whose result list holds DStore rows; nothing else is added.
 */
package com.seldevan.mybbg.model.gson;

import com.seldevan.mybbg.model.DStore;

public class StoreGson extends MrefGson<DStore> {
}
