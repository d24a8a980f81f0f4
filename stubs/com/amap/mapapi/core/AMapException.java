/*
 * Stand-in for com.amap.mapapi.core.AMapException of the AMap map SDK.
 */
package com.amap.mapapi.core;

public class AMapException extends Exception {
	private static final long serialVersionUID = 1L;

	public AMapException(String message) {
		super(message);
	}
}
