// Stand-in for the channel SDK's signed-in user.
package com.ycgamexiaomi.entity;

public class UserInfo {
    private final String uid;
    private final String userName;
    private final String token;
    private final String extra;

    public UserInfo(String uid, String userName, String token, String extra) {
        this.uid = uid;
        this.userName = userName;
        this.token = token;
        this.extra = extra;
    }

    public String getUID() {
        return uid;
    }

    public String getUserName() {
        return userName;
    }

    public String getToken() {
        return token;
    }

    public String getExtra() {
        return extra;
    }
}
