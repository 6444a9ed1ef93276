// Stand-in for the EC union host SDK (not served by any registry): the base of a platform's Entry; the host fills its public fields before onApplicationCreate.
package com.ec.union.ad.sdk.platform;

import android.app.Activity;
import android.content.Context;

import org.json.JSONObject;

public abstract class BaseEntry {
    public String sdkNm;
    public String sdkVer;
    public String[] sdkPermission;
    public Context mContext;
    public JSONObject mInitParams;
    public IECInitListener mInitListener;

    public abstract void onApplicationCreate();

    public abstract void onActivityCreate(Activity act);

    public abstract void onDestroy(Activity act);

    public abstract void onStart(Activity act);

    public abstract void onRestart(Activity act);

    public abstract void onResume(Activity act);

    public abstract void onPause(Activity act);

    public abstract void onStop(Activity act);
}
