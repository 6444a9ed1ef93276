// Stand-in for the EC union host SDK (not served by any registry): reads the application's meta-data.
package com.ec.union.ecu.spg.tool;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class EPTool {
    public static String getMetaDataFromApplication(Context ctx, String key, String defValue) {
        try {
            Bundle metaData = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // a numeric value comes back as an Integer
            Object value = metaData == null ? null : metaData.get(key);
            return value == null ? defValue : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return defValue;
        }
    }
}
