/*
 * Serializable row of NewFavoriteGson that wraps a single Activity.
 */
package com.seldevan.mybbg.model;

import java.io.Serializable;

public class Favorite implements Serializable {

	private static final long serialVersionUID = 1L;

	private Activity Activity;

	public Activity getActivity() {
		return Activity;
	}
}
