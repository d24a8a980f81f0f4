/*
 * Activity subtype that adds only a serialVersionUID of its own.
 */
package com.seldevan.mybbg.model;

public class Promotion extends Activity {

	private static final long serialVersionUID = 1L;

}
