/*
 * Holds one order's fields, unchangeable after construction, for HttpRequestParams.checkPay to
 * turn into the pay notify body.
 */
package com.obvator.androidsupport.entity;

/**
 * The order that pay() started, as the pay notify reports it. payType and sign are taken as pay()
 * gives them and are not sent.
 */
public class PayInfo {
	public final String uid;
	public final int count;
	public final String goodsName;
	public final String extrasParams;
	public final int amount;
	public final String serverId;
	public final String cpOrderId;

	/**
	 * Several neighbouring parameters share a type, so swapping count and amount still compiles
	 * but sends the wrong numbers.
	 */
	public PayInfo(String uid, int payType, int count, String goodsName, String extrasParams, int amount,
				   String serverId, String cpOrderId, String sign) {
		this.uid = uid;
		this.count = count;
		this.goodsName = goodsName;
		this.extrasParams = extrasParams;
		this.amount = amount;
		this.serverId = serverId;
		this.cpOrderId = cpOrderId;
	}
}
