/*
 * Immutable value that carries one billing request from JellyPay.doBilling to the channel SDK.
 * Only id and payCode have getters.
 */
package com.renmenex.utility;

/**
 * One billing request: the item and order ids that the game passed, and the pay code.
 */
public class JellyOrder {
	/**
	 * The value jobDone reports to the game when the payment succeeds.
	 */
	private final int id;
	private final int orderID;
	private final String payCode;
	
	public JellyOrder(int id, int orderID, String payCode) {
		this.id = id;
		this.orderID = orderID;
		this.payCode = payCode;
	}
	
	public int getId() {
		return id;
	}
	
	public String getPayCode() {
		return payCode;
	}
}
