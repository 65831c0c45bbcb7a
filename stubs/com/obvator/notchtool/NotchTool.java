// Replacement for the notch tool library, which can't be had here: reads the window's display
// cutout (API 28 and up) and lets the window's content reach into it or keeps it out.
package com.obvator.notchtool;

import android.app.Activity;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.WindowInsets;
import android.view.WindowManager;

import com.obvator.notchtool.args.NotchProperty;
import com.obvator.notchtool.core.OnCallBack;

public class NotchTool {

    public static void adapt(Activity activity, OnCallBack callBack) {
        DisplayCutout cutout = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
            cutout = insets == null ? null : insets.getDisplayCutout();
        }
        if (cutout == null) {
            callBack.onGetProperty(new NotchProperty(false, Build.VERSION.SDK_INT, 0, 0, 0, 0));
        } else {
            callBack.onGetProperty(new NotchProperty(true, Build.VERSION.SDK_INT, cutout.getSafeInsetTop(),
                    cutout.getSafeInsetBottom(), cutout.getSafeInsetLeft(), cutout.getSafeInsetRight()));
        }
    }

    public static void applyNotch(Activity activity, boolean enable) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.layoutInDisplayCutoutMode = enable
                ? WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                : WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER;
        activity.getWindow().setAttributes(params);
    }
}
