// Stand-in for the EC union host SDK (not served by any registry): the ad adapter that the host drives.
package com.ec.union.ad.sdk.platform;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ViewGroup;

import org.json.JSONObject;

public interface IECAd {
    void show(Activity act, ViewGroup container, String adsID, JSONObject params, IECAdListener adListener);

    void load(Activity act, ViewGroup container, String adsID, JSONObject params, IECAdListener adListener);

    boolean isReady();

    void setVisibility(boolean visibility);

    void onPause(Activity act);

    void onResume(Activity act);

    void onStop(Activity act);

    void onDestroy(Activity act);

    void onRestart(Activity act);

    void onStart(Activity act);

    void onNewIntent(Activity act, Intent intent);

    void onSaveInstanceState(Activity act, Bundle bundle);

    void onConfigurationChanged(Activity act, Configuration newConfig);
}
