/*
 * Reply whose result list holds Province rows; nothing else is added.
 */
package com.seldevan.mybbg.model.gson;

import com.seldevan.mybbg.model.Province;

public class ProvinceListGson extends MrefGson<Province> {
}
