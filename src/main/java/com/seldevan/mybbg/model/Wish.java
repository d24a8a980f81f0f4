/*
 * Reply with no fields beyond MrefGson's status and string list.
 */
package com.seldevan.mybbg.model;

import com.seldevan.mybbg.model.gson.MrefGson;

public class Wish extends MrefGson<String> {
}
