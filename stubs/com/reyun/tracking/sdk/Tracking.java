// Stand-in for the Reyun tracking SDK (not served by any registry). Its server can't be had, so it
// logs what it is given.
package com.reyun.tracking.sdk;

import android.app.Application;
import android.util.Log;

public class Tracking {
    private static final String TAG = "Tracking";

    public static void setDebugMode(boolean debug) {
        Log.i(TAG, "debug mode " + debug);
    }

    public static void initWithKeyAndChannelId(Application app, String appKey, String channelId) {
        Log.i(TAG, "init " + app.getPackageName() + " appKey=" + appKey + " channel=" + channelId);
    }

    public static void setPageDuration(String page, long millis) {
        Log.i(TAG, "page duration " + page + " " + millis);
    }

    public static void setAppDuration(long millis) {
        Log.i(TAG, "app duration " + millis);
    }

    public static void exitSdk() {
        Log.i(TAG, "exit");
    }
}
