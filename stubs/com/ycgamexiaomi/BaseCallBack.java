// Stand-in for the channel SDK's callback of its extra functions (Extend).
package com.ycgamexiaomi;

public interface BaseCallBack {
    void onSuccess(Object... objects);

    void onFailed(Object... objects);
}
