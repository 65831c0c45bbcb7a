// Stand-in for the channel SDK's platform settings: holds the notifiers that the other stand-in
// classes answer, the orientation and whether the channel shows its own exit dialog.
package com.ycgamexiaomi;

import com.ycgamexiaomi.notifier.ExitNotifier;
import com.ycgamexiaomi.notifier.InitNotifier;
import com.ycgamexiaomi.notifier.LoginNotifier;
import com.ycgamexiaomi.notifier.LogoutNotifier;
import com.ycgamexiaomi.notifier.PayNotifier;
import com.ycgamexiaomi.notifier.SwitchAccountNotifier;

public class Platform {
    private static final Platform INSTANCE = new Platform();

    public InitNotifier initNotifier;
    public LoginNotifier loginNotifier;
    public LogoutNotifier logoutNotifier;
    public PayNotifier payNotifier;
    public ExitNotifier exitNotifier;
    public SwitchAccountNotifier switchAccountNotifier;
    public boolean landScape;
    public boolean showExitDialog = true;

    public static Platform getInstance() {
        return INSTANCE;
    }

    public void setInitNotifier(InitNotifier notifier) {
        initNotifier = notifier;
    }

    public void setLoginNotifier(LoginNotifier notifier) {
        loginNotifier = notifier;
    }

    public void setLogoutNotifier(LogoutNotifier notifier) {
        logoutNotifier = notifier;
    }

    public void setPayNotifier(PayNotifier notifier) {
        payNotifier = notifier;
    }

    public void setExitNotifier(ExitNotifier notifier) {
        exitNotifier = notifier;
    }

    public void setSwitchAccountNotifier(SwitchAccountNotifier notifier) {
        switchAccountNotifier = notifier;
    }

    public void setIsLandScape(boolean landScape) {
        this.landScape = landScape;
    }

    public boolean isShowExitDialog() {
        return showExitDialog;
    }
}
