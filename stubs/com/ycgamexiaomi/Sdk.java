// Stand-in for the channel SDK's (com.ycgamexiaomi) core: init answers success on the main thread,
// the lifecycle calls are logged under "ChannelSdk", and exit answers success.
package com.ycgamexiaomi;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class Sdk {
    private static final Sdk INSTANCE = new Sdk();

    public static Sdk getInstance() {
        return INSTANCE;
    }

    /** Answers a notifier later on the main thread, as the channel does. */
    static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    private static void log(String call) {
        Log.i("ChannelSdk", call);
    }

    public void init(Activity activity, String productCode, String productKey) {
        log("init " + productCode);
        post(() -> Platform.getInstance().initNotifier.onSuccess());
    }

    public void onCreate(Activity activity) {
        log("onCreate");
    }

    public void onStart(Activity activity) {
        log("onStart");
    }

    public void onRestart(Activity activity) {
        log("onRestart");
    }

    public void onResume(Activity activity) {
        log("onResume");
    }

    public void onPause(Activity activity) {
        log("onPause");
    }

    public void onStop(Activity activity) {
        log("onStop");
    }

    public void onDestroy(Activity activity) {
        log("onDestroy");
    }

    public void onNewIntent(Intent intent) {
        log("onNewIntent " + intent);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        log("onActivityResult " + requestCode + " " + resultCode);
    }

    public void exit(Activity activity) {
        log("exit");
        post(() -> Platform.getInstance().exitNotifier.onSuccess());
    }
}
