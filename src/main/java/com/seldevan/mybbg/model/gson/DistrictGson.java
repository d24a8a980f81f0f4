/*
 * Reply whose result list holds District rows; nothing else is added.
 */
package com.seldevan.mybbg.model.gson;

import com.seldevan.mybbg.model.District;

public class DistrictGson extends MrefGson<District> {
}
