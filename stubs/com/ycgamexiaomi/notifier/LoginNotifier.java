// Stand-in for the channel SDK's login notifier.
package com.ycgamexiaomi.notifier;

import com.ycgamexiaomi.entity.UserInfo;

public interface LoginNotifier {
    void onSuccess(UserInfo userInfo);

    void onCancel();

    void onFailed(String code, String message);
}
