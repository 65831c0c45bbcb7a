/*
 * Wraps ActivityCompat to ask for a single permission with a request code the caller chooses.
 */
package com.obvator.androidsupport.library;

import android.app.Activity;
import android.support.v4.app.ActivityCompat;

public class PermissionUtils {

	/** Asks the user for one permission; the answer reaches the activity's onRequestPermissionsResult. */
	public static void requestPermission(Activity activity, String permission, int requestCode) {
		// A permission that is already granted comes back as granted without showing a dialog.
		ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
	}
}
