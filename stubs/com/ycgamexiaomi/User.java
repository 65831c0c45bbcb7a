// Stand-in for the channel SDK's sign-in: a guest account that stays the same for the install
// (kept in the "ycgame_guest" preferences), logout, and the role that the game hands on.
package com.ycgamexiaomi;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.ycgamexiaomi.entity.GameRoleInfo;
import com.ycgamexiaomi.entity.UserInfo;

import java.util.UUID;

public class User {
    private static final User INSTANCE = new User();

    private boolean loggedIn;
    public GameRoleInfo gameRoleInfo;

    public static User getInstance() {
        return INSTANCE;
    }

    /** The install's guest account, made on first use. */
    static UserInfo guest(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("ycgame_guest", Context.MODE_PRIVATE);
        if (!prefs.contains("uid")) {
            prefs.edit().putString("uid", UUID.randomUUID().toString().replace("-", ""))
                    .putString("token", UUID.randomUUID().toString()).commit();
        }
        String uid = prefs.getString("uid", "");
        return new UserInfo(uid, "guest_" + uid.substring(0, 8), prefs.getString("token", ""), "");
    }

    public void login(Activity activity) {
        UserInfo user = guest(activity);
        loggedIn = true;
        Sdk.post(() -> Platform.getInstance().loginNotifier.onSuccess(user));
    }

    public void logout(Activity activity) {
        loggedIn = false;
        Sdk.post(() -> Platform.getInstance().logoutNotifier.onSuccess());
    }

    public boolean isLogin(Activity activity) {
        return loggedIn;
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo roleInfo, boolean isCreateRole) {
        gameRoleInfo = roleInfo;
    }
}
