/*
 * Builds the JSON body of the pay notify from a PayInfo and the channel's order id.
 */
package com.obvator.androidsupport.http;

import com.obvator.androidsupport.entity.PayInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpRequestParams {

	/** The pay notify's body: the order as JSON, with the channel's order id. */
	public static String checkPay(PayInfo payInfo, String sdkOrderID) {
		try {
			// Keys use the server's spellings, such as cpOrderId. A null string value leaves its
			// key out, and amount and count go in as numbers.
			return new JSONObject()
					.put("uid", payInfo.uid)
					.put("serverId", payInfo.serverId)
					.put("cpOrderId", payInfo.cpOrderId)
					.put("sdkOrderId", sdkOrderID)
					.put("amount", payInfo.amount)
					.put("count", payInfo.count)
					.put("goodsName", payInfo.goodsName)
					.put("extrasParams", payInfo.extrasParams)
					.toString();
		} catch (JSONException e) {
			return "{}";
		}
	}
}
