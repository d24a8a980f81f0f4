/*
 * Reply whose result list holds Checkin rows; nothing else is added.
 */
package com.seldevan.mybbg.model.gson;

import com.seldevan.mybbg.model.Checkin;

public class MyTrackGson extends MrefGson<Checkin> {
}
