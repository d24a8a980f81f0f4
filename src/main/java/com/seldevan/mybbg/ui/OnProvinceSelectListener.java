/*
 * Callback that receives a chosen Province and answers with a boolean.
 */
package com.seldevan.mybbg.ui;

import com.seldevan.mybbg.model.Province;

public interface OnProvinceSelectListener {
	boolean onProvinceSelected(Province province);
}
