/*
 * Result row type of GoodListGson; it adds only its own serialVersionUID.
 */
package com.seldevan.mybbg.model;

/**
 * A row of getGoodsByCategory and searchGoodsByKeyword: the same fields as Good.
 */
public class Product extends Good {

	private static final long serialVersionUID = 1L;
}
