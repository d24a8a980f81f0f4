/*
 * Reply whose result list holds Ad rows; nothing else is added.
 */
package com.seldevan.mybbg.model.gson;

import com.seldevan.mybbg.model.Ad;

public class AdListGson extends MrefGson<Ad> {
}
