// Stand-in for the Unity engine's UnityPlayer, which can't run here: the game hears back through
// UnitySendMessage, and this writes each call to the log under the tag "UnityPlayer" as
// "<object>.<method>: <message>", so that a run, the example and the tests read what the game got.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
    public static final String TAG = "UnityPlayer";

    /**
     * Only writes a log line; Unity's own UnitySendMessage calls the named method on the named
     * GameObject in the running scene.
     */
    public static void UnitySendMessage(String object, String method, String message) {
        Log.i(TAG, object + "." + method + ": " + message);
    }
}
