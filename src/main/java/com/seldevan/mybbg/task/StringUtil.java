/*
 * Cuts one delimited piece out of a larger string; callers can step through a string by passing
 * the returned position back in as from.
 */
package com.seldevan.mybbg.task;

public class StringUtil {

	/**
	 * Finds the text between the first begin at or after from and the next end. result stays null
	 * when either is missing; position is the index just past end.
	 */
	public static StringFindResult getStringBetween(String src, int from, String begin, String end) {
		StringFindResult found = new StringFindResult();
		int start = src.indexOf(begin, from);
		if (start < 0) {
			return found;
		}
		// For src "a[b]c", from 0, begin "[" and end "]": start is 1 and becomes 2, stop is 3,
		// result is "b" and position is 4.
		start += begin.length();
		int stop = src.indexOf(end, start);
		if (stop < 0) {
			return found;
		}
		found.result = src.substring(start, stop);
		found.position = stop + end.length();
		return found;
	}
}
