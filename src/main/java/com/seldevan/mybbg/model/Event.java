/*
 * Activity subtype with no members of its own.
 */
package com.seldevan.mybbg.model;

public class Event extends Activity {
}
