// Stand-in for the TopOn (anythink) ad SDK (not served by any registry): its init, which logs what it is given.
package com.anythink.core.api;

import android.content.Context;
import android.util.Log;

public class ATSDK {
    private static final String TAG = "ATSDK";

    /**
     * Only logs the flag; the real SDK switches its network debug log with it.
     */
    public static void setNetworkLogDebug(boolean debug) {
        Log.i(TAG, "network log debug " + debug);
    }

    public static String getSDKVersionName() {
        return "5.7.11";
    }

    public static void init(Context ctx, String appId, String appKey) {
        Log.i(TAG, "init " + ctx.getPackageName() + " appId=" + appId + " appKey=" + appKey);
    }
}
