// Stand-in for the EC union host SDK (not served by any registry): string preferences of the app.
package com.ec.union.ecu.spg.tool.preference;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceData {
    private static SharedPreferences prefs(Context ctx) {
        return ctx.getSharedPreferences("ec_union", Context.MODE_PRIVATE);
    }

    public static String getString(Context ctx, String key, String defValue) {
        return prefs(ctx).getString(key, defValue);
    }

    public static void setString(Context ctx, String key, String value) {
        prefs(ctx).edit().putString(key, value).apply();
    }
}
