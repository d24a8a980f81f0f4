/*
 * Reply whose result list holds City rows; nothing else is added.
 */
package com.seldevan.mybbg.model.gson;

import com.seldevan.mybbg.model.City;

public class CityListGson extends MrefGson<City> {
}
