// Replacement for the notch tool library's result, which can't be had here: whether the window
// has a display cutout, the SDK level and the safe insets in pixels.
package com.obvator.notchtool.args;

public class NotchProperty {
    private final boolean notchEnable;
    private final int androidVersion;
    private final int safeInsetTop, safeInsetBottom, safeInsetLeft, safeInsetRight;

    public NotchProperty(boolean notchEnable, int androidVersion, int safeInsetTop, int safeInsetBottom,
                         int safeInsetLeft, int safeInsetRight) {
        this.notchEnable = notchEnable;
        this.androidVersion = androidVersion;
        this.safeInsetTop = safeInsetTop;
        this.safeInsetBottom = safeInsetBottom;
        this.safeInsetLeft = safeInsetLeft;
        this.safeInsetRight = safeInsetRight;
    }

    public boolean isNotchEnable() {
        return notchEnable;
    }

    public int getAndroidVersion() {
        return androidVersion;
    }

    public int getSafeInsetTop() {
        return safeInsetTop;
    }

    public int getSafeInsetBottom() {
        return safeInsetBottom;
    }

    public int getSafeInsetLeft() {
        return safeInsetLeft;
    }

    public int getSafeInsetRight() {
        return safeInsetRight;
    }

    @Override
    public String toString() {
        return "NotchProperty{notchEnable=" + notchEnable + ", androidVersion=" + androidVersion
                + ", safeInsetTop=" + safeInsetTop + ", safeInsetBottom=" + safeInsetBottom
                + ", safeInsetLeft=" + safeInsetLeft + ", safeInsetRight=" + safeInsetRight + "}";
    }
}
