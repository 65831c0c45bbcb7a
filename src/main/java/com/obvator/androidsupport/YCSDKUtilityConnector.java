/*
 * Supplies two values that the login check sends to the server: the package name as the client id,
 * and the SHA-1 hex of the first signing certificate.
 */
package com.obvator.androidsupport;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

/**
 * The client id and certificate hash that the login check sends to the game's server.
 */
public class YCSDKUtilityConnector {

	/** The app's client id: its package name. */
	public static String showmeyourmoney(Activity activity) {
		return activity.getPackageName();
	}

	/** Hex SHA-1 of the app's signing certificate, "" where the package has none. */
	public static String whoisyourdaddy(Activity activity) {
		try {
			Signature[] signatures = activity.getPackageManager()
					.getPackageInfo(activity.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
			if (signatures == null || signatures.length == 0) {
				return "";
			}
			StringBuilder hex = new StringBuilder();
			// Only the first certificate is hashed. "%02x" turns each byte into two lowercase
			// digits (for example -1 becomes "ff"), so the result is 40 characters long.
			for (byte b : MessageDigest.getInstance("SHA-1").digest(signatures[0].toByteArray())) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (Exception e) {
			return "";
		}
	}
}
