/*
 * init only writes an info log line, and Get always returns an empty string without reading any
 * identifier.
 */
package com.obvator.androidsupport.oaid;

import android.content.Context;
import android.util.Log;

public class Oaid {

    public static String TAG = "Quick/OAID";

    public static void init(Context context) {
        try {
            Log.i(TAG, "Oaid.init skip");
        } catch (Exception e) {
            Log.e(TAG, "Oaid.init Exception");
        }
    }

    public static String Get() {
        return "";
    }
}
