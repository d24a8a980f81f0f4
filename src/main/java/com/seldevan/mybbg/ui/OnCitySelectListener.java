/*
 * Callback that receives a chosen City and answers with a boolean.
 */
package com.seldevan.mybbg.ui;

import com.seldevan.mybbg.model.City;

public interface OnCitySelectListener {
	boolean onCitySelected(City city);
}
