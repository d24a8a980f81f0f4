/*
 * Reply with no fields beyond MrefGson's status and string list.
 */
package com.seldevan.mybbg.model.gson;

public class Device extends MrefGson<String> {
}
