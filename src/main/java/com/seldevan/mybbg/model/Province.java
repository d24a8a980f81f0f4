/*
 * Row of ProvinceListGson; it adds nothing to City but its serialVersionUID.
 */
package com.seldevan.mybbg.model;

public class Province extends City {

	private static final long serialVersionUID = 1L;
}
