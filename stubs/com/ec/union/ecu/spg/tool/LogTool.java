// Stand-in for the EC union host SDK (not served by any registry): the pay side's log.
package com.ec.union.ecu.spg.tool;

import android.util.Log;

public class LogTool {
    private static final String TAG = "ECUnion";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
