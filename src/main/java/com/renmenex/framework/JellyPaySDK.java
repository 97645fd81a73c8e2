/*
 * Base for a channel's pay SDK. Subclasses implement init, billing, more-games and exit, and
 * report each billing outcome through jobDone, which forwards it to LTPayInterface.onResult.
 */
package com.renmenex.framework;

import android.content.Context;

import com.renmenex.utility.JellyOrder;
import com.selvovex.pay.LTPayInterface;

/**
 * A channel's pay SDK. jobDone hands each result to the game: the order's id when paid, -1 when not.
 */
public abstract class JellyPaySDK {
	private final Context context;
	private int payType;
	
	public JellyPaySDK(Context context) {
		this.context = context;
	}
	
	public Context getContext() {
		return context;
	}
	
	public void setPayType(int payType) {
		this.payType = payType;
	}
	
	public void jobDone(boolean success, JellyOrder order) {
		// order is read only on success, so a failure may pass any order; e.g. a paid order with
		// id 5 sends 5, a failed one sends -1.
		LTPayInterface.onResult(success ? order.getId() : -1);
	}
	
	public abstract void initPaySDK();
	
	public abstract void doBilling(JellyOrder order);
	
	public abstract boolean moreGame();
	
	public abstract boolean exitGame();
}
