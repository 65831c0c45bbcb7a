// Stand-in for the channel SDK's init notifier.
package com.ycgamexiaomi.notifier;

public interface InitNotifier {
    void onSuccess();

    void onFailed(String code, String message);
}
