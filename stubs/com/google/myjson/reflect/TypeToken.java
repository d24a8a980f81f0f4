/*
 * Stand-in for com.google.myjson.reflect.TypeToken, the repackaged Gson the app was built with:
 * an anonymous subclass captures its type argument, as com.google.code.gson's TypeToken does.
 */
package com.google.myjson.reflect;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class TypeToken<T> {
	private final Type type;

	protected TypeToken() {
		type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
	}

	public Type getType() {
		return type;
	}
}
