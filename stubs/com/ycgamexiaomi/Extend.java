// Stand-in for the channel SDK's extra functions: 105 (real name), 107 (switch account),
// 500 (cps info), 501 (OAID) and 502 (ad id). supportedFunctions holds those the channel offers;
// a test may change it.
package com.ycgamexiaomi;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class Extend {
    private static final Extend INSTANCE = new Extend();

    public final Set<Integer> supportedFunctions = new HashSet<>(Arrays.asList(105, 107, 500, 501, 502));

    public static Extend getInstance() {
        return INSTANCE;
    }

    public boolean isFunctionSupported(int function) {
        return supportedFunctions.contains(function);
    }

    public void callFunction(Activity activity, int function) {
        if (function == 107 && isFunctionSupported(107)) {
            Sdk.post(() -> Platform.getInstance().switchAccountNotifier.onSuccess(User.guest(activity)));
        }
    }

    public void callFunctionWithParamsCallBack(Activity activity, int function, BaseCallBack callBack) {
        SharedPreferences prefs = activity.getSharedPreferences("ycgame_guest", Context.MODE_PRIVATE);
        if (!prefs.contains("oaid")) {
            prefs.edit().putString("oaid", UUID.randomUUID().toString()).commit();
        }
        String oaid = prefs.getString("oaid", "");
        Object result = null;
        try {
            if (function == 501) {
                result = oaid;
            } else if (function == 500) {
                result = new JSONObject().put("packageName", activity.getPackageName()).toString();
            } else if (function == 502) {
                result = new JSONObject().put("adId", oaid);
            }
        } catch (JSONException e) {
            result = null;
        }
        Object answer = isFunctionSupported(function) ? result : null;
        Sdk.post(() -> {
            if (answer == null) {
                callBack.onFailed(function);
            } else {
                callBack.onSuccess(answer);
            }
        });
    }
}
