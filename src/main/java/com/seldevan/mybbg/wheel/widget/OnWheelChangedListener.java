/*
 * Callback given the wheel with its previous and new current item indices.
 */
package com.seldevan.mybbg.wheel.widget;

/**
 * Told each time the wheel's current item changes.
 */
public interface OnWheelChangedListener {

	public void onChanged(WheelView wheel, int oldValue, int newValue);
}
