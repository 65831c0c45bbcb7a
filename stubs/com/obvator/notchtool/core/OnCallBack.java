// Replacement for the notch tool library's callback, which can't be had here.
package com.obvator.notchtool.core;

import com.obvator.notchtool.args.NotchProperty;

public interface OnCallBack {
    void onGetProperty(NotchProperty notchProperty);
}
