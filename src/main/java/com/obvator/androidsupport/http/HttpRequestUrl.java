/*
 * Joins paths onto the server root; the notify paths carry the channel in the query.
 */
package com.obvator.androidsupport.http;

/**
 * Addresses on the game's server. The root is https://api.example/ unless the Java system
 * property httpurl gives another.
 */
public class HttpRequestUrl {

	public static String getUrl(String path) {
		// The property is read on every call, so a value set later still applies. For example,
		// getUrl(notifyUrlClient("qk")) gives the root plus "Pay.ashx?q=notify&ch=qk".
		return System.getProperty("httpurl", "https://api.example/") + path;
	}

	/** Where a paid order is reported, per channel. */
	public static String notifyUrlClient(String ch) {
		return "Pay.ashx?q=notify&ch=" + ch;
	}

	/** Where a failed payment is reported, per channel. */
	public static String notifyUrlClientFail(String ch) {
		return "Pay.ashx?q=fail&ch=" + ch;
	}
}
