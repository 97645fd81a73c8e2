/*
 * Handles any message by creating the shared JellyPay once and marking LTPayInterface initialized,
 * so repeated messages do nothing.
 */
package com.selvovex.pay;

import android.os.Handler;
import android.os.Message;

import com.renmenex.framework.JellyPay;

final class InitHandler extends Handler {
	
	@Override
	public final void handleMessage( Message message ) {
		if( !LTPayInterface.initialized ) {
			LTPayInterface.sdk = new JellyPay(LTPayInterface.appContext);
			LTPayInterface.setInitialized( true );
		}
	}
}
