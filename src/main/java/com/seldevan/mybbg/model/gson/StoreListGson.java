/*
 * Reply whose result list holds DMStore rows; nothing else is added.
 */
package com.seldevan.mybbg.model.gson;

import com.seldevan.mybbg.model.DMStore;

public class StoreListGson extends MrefGson<DMStore> {
}
