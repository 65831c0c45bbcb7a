// Stand-in for the channel SDK's (com.ycgamexiaomi) application class: a plain Application.
package com.ycgamexiaomi;

import android.app.Application;

public class GameApplication extends Application {
}
