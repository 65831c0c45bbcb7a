/*
 * Stores and reads one string, the channel's OAID, in the private "DeviceInfo" preferences so that
 * it outlives the process; DeviceInfo.sendDidBindInfo reads it back from there.
 */
package com.obvator.androidsupport;

import android.content.Context;

/**
 * The OAID that the channel SDK gave (function 501), kept in the "DeviceInfo" preferences.
 */
public class DeviceInfoUtil {
	private static final String PREFS = "DeviceInfo";
	private static final String KEY_CHANNEL_OAID = "ChannelOAID";

	/** Null until SetChannelOAID has stored one. */
	public static String GetChannelOAID(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_CHANNEL_OAID, null);
	}

	public static void SetChannelOAID(String oaid, Context context) {
		// commit writes synchronously, so a read made right after this call already sees the new
		// value.
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_CHANNEL_OAID, oaid).commit();
	}
}
