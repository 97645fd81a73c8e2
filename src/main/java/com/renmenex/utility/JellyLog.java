/*
 * A single shared logger that writes every message at info level under the "JellyPay" tag.
 */
package com.renmenex.utility;

import android.util.Log;

/**
 * The pay framework's logger.
 */
public class JellyLog {
	private static final JellyLog instance = new JellyLog();
	
	public static JellyLog getInstance() {
		return instance;
	}
	
	public void log(String message) {
		Log.i("JellyPay", message);
	}
}
