package com.renmenex.utility;

import android.util.Log;

/**
 * The pay framework's logger.
 */
public class a {
	private static final a instance = new a();
	
	public static a a() {
		return instance;
	}
	
	public void a(String message) {
		Log.i("JellyPay", message);
	}
}
