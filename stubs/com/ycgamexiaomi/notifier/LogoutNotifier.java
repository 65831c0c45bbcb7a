// Stand-in for the channel SDK's logout notifier.
package com.ycgamexiaomi.notifier;

public interface LogoutNotifier {
    void onSuccess();

    void onFailed(String code, String message);
}
