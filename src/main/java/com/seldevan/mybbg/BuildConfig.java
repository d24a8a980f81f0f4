package com.seldevan.mybbg;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
