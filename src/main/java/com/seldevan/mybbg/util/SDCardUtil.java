/*
 * Declares an empty utility class with no fields or methods.
 */
package com.seldevan.mybbg.util;

public class SDCardUtil {

}
