/*
 * Pairs a found string with its position; the defaults are null and -1.
 */
package com.seldevan.mybbg.task;

public class StringFindResult {
	public String result = null;
	public int position = -1;
}
