// Stand-in for the channel SDK's switch account notifier.
package com.ycgamexiaomi.notifier;

import com.ycgamexiaomi.entity.UserInfo;

public interface SwitchAccountNotifier {
    void onSuccess(UserInfo userInfo);

    void onCancel();

    void onFailed(String code, String message);
}
