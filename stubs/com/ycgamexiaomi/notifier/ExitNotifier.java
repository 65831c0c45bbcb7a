// Stand-in for the channel SDK's exit notifier.
package com.ycgamexiaomi.notifier;

public interface ExitNotifier {
    void onSuccess();

    void onFailed(String code, String message);
}
