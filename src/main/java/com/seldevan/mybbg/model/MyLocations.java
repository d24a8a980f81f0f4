/*
 * Serializable class with no fields beyond its serialVersionUID.
 */
package com.seldevan.mybbg.model;

import java.io.Serializable;

public class MyLocations implements Serializable {

	private static final long serialVersionUID = 1L;
}
