/*
 * Fronts the egame channel for the game's native-facing code: launch counting, billing, music
 * state, exit and more-games. The constructor first bumps a launch count kept in the "jellypay"
 * preferences, then creates the JellyPayEgamePay channel and initializes it. Later calls forward
 * to that channel, except music, which reads the device's ringer.
 */
package com.renmenex.framework;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;

import com.renmenex.pay.g.JellyPayEgamePay;
import com.renmenex.utility.JellyOrder;

/**
 * The SDK object: each one created counts a launch and starts the channel's pay SDK.
 */
public class JellyPay {
	private final Context context;
	private final JellyPaySDK paySDK;
	private final int launchCount;
	
	public JellyPay(Context context) {
		this.context = context;
		SharedPreferences prefs = context.getSharedPreferences("jellypay", Context.MODE_PRIVATE);
		// A fresh install reads 0 and stores 1; each later JellyPay adds one to the stored value.
		launchCount = prefs.getInt("launchCount", 0) + 1;
		// commit writes synchronously, so the new count is stored before the channel SDK starts.
		prefs.edit().putInt("launchCount", launchCount).commit();
		paySDK = new JellyPayEgamePay(context);
		paySDK.initPaySDK();
	}
	
	public void doBilling(int id, int orderID, String payCode, boolean isFirstCall) {
		// Only id and payCode are read back from JellyOrder; id is what a successful payment
		// reports.
		paySDK.doBilling(new JellyOrder(id, orderID, payCode));
	}
	
	public int getLaunchCount() {
		return launchCount;
	}
	
	/**
	 * Music is on unless the ringer is set to silent or vibrate.
	 */
	public boolean isMusicEnabled() {
		// The ringer is read on every call, so a change shows up on the next query.
		AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		return audio.getRingerMode() == AudioManager.RINGER_MODE_NORMAL;
	}
	
	public boolean exitGame() {
		return paySDK.exitGame();
	}
	
	public void moreGame() {
		// The channel's boolean result is dropped here, unlike exitGame, which returns it.
		paySDK.moreGame();
	}
}
