/*
 * Holds one static String, MREF, shared by the whole process and null until some caller assigns
 * it.
 */
package com.seldevan.mybbg.model;

public class Mrefs {
	
	public static String MREF = null;
}
