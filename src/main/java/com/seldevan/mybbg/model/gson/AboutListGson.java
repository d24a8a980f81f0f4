/*
 * Reply whose result list holds About rows; nothing else is added.
 */
package com.seldevan.mybbg.model.gson;

import com.seldevan.mybbg.model.About;

public class AboutListGson extends MrefGson<About> {
}
