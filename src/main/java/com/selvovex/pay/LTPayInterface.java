/*
 * Exposes static entry points, plus a native onResult hook, that forward to one shared JellyPay
 * instance. initializeApp must be called first to store the context. initializeGame then posts to
 * InitHandler, which builds the JellyPay once. The billing, exit, launch-count, music and
 * more-game calls dereference sdk, so they need that setup to have finished. The logging, version
 * and show-mode calls do not touch sdk.
 */
package com.selvovex.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.renmenex.framework.JellyCore;
import com.renmenex.framework.JellyPay;
import com.renmenex.utility.JellyLog;

public class LTPayInterface {
	
	static boolean								initialized	= false;
	static JellyPay								sdk	= null;
	
	static Context								appContext	= null;
	/**
	 * Created when the class is first loaded, so it binds to that thread's Looper; its message is
	 * handled later, and sdk stays null until then.
	 */
	private static Handler						handler		= new InitHandler();
	public static native void onResult(int result);
	
	// Always marks the SDK as initialized, whatever the argument.
	static void setInitialized( boolean value ) {
		initialized = true;
	}
	
	public static void debugLog(int mode, String tag, String content) {
		JellyLog.getInstance();
		// Modes 0 to 3 map to debug, info, warn and error, and any other mode logs nothing.
		switch(mode) {
		case 0:
			Log.d(tag, content);
			break;
		case 1:
			Log.i(tag, content);
			break;
		case 2:
			Log.w(tag, content);
			break;
		case 3:
			Log.e(tag, content);
			break;
		}
	}
	
	private static void doBilling(int id, int orderID, String payCode, boolean isFirstCall) {
		sdk.doBilling(id, orderID, payCode, isFirstCall);
	}
	
	public static void exitGame() {
		// Fall back to the home screen when the SDK does not handle the exit itself.
		if(!sdk.exitGame()) {
			Intent inte = new Intent(Intent.ACTION_MAIN);
			// startActivity needs FLAG_ACTIVITY_NEW_TASK when called from a non-Activity context.
			inte.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			inte.addCategory(Intent.CATEGORY_HOME);
			appContext.startActivity(inte);
		}
	}
	
	public static int getGameId(String keyName, int id, int defaultValue) {
		return JellyCore.getGameId(appContext, keyName, id, defaultValue);
	}
	
	public static int getLaunchCount() {
		return sdk.getLaunchCount();
	}
	
	public static String getSDKVersion() {
		return "20140808";
	}
	
	public static int getShowMode() {
		return 0;
	}
	
	public static void initializeApp(Context appContext) {
		LTPayInterface.appContext = appContext;
	}
	
	private static void initializeGame() {
		// InitHandler does not check the message code; any message triggers the one-time setup.
		handler.sendEmptyMessage(88);
	}
	
	public static boolean isMusicEnabled() {
		return sdk.isMusicEnabled();
	}
	
	public static void moreGame() {
		sdk.moreGame();
	}
	
	public static void onPause( Activity activity ) {}
	
	public static void onResume( Activity activity ) {}
	
	public static void showLog(String message) {
		JellyLog.getInstance().log(message);
	}
	
	public static void testDoBilling( int id, int orderID, String payCode, boolean isFirstCall ) {}
	
	public static void testInitializeGame() {}
}
