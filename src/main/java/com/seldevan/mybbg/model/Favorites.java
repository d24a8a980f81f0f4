/*
 * MrefGson<String> subtype adding two private int fields, id and type.
 */
package com.seldevan.mybbg.model;

import com.seldevan.mybbg.model.gson.MrefGson;

public class Favorites extends MrefGson<String>{
	
	private int id, type;
}
