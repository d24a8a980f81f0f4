/*
 * Implemented by MrefGson, so any reply type can be handled through this interface by its status
 * and list.
 */
package com.seldevan.mybbg.model.gson;

import java.util.ArrayList;

/**
 * A parsed reply: its status (0 = success) and, for list replies, the result list.
 */
public interface GsonObject<E> {

	public int getStatus();

	public ArrayList<E> getResultList();
}
