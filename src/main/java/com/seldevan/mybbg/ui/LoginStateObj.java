/*
 * The two login states: Login after sign-in succeeds, Visitor otherwise.
 */
package com.seldevan.mybbg.ui;

public enum LoginStateObj {
	Login,
	Visitor
}
