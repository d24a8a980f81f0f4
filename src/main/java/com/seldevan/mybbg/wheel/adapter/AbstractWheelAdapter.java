package com.seldevan.mybbg.wheel.adapter;

/**
 * Base class of the wheel's view adapters.
 */
public abstract class AbstractWheelAdapter implements WheelViewAdapter {
}
