// Stand-in for the EC union host SDK (not served by any registry): one ad of the game. It creates the adapter that
// assets/ec_union.json names for its type and hands calls on to it.
package com.ec.union.ad.sdk.api;

import android.app.Activity;

import com.ec.union.ad.sdk.platform.IECAd;
import com.ec.union.ad.sdk.platform.IECAdListener;
import com.ec.union.ecu.pub.ECUnionSDK;

import org.json.JSONObject;

public class ECAd {
    private final Activity act;
    private final IECAdListener listener;
    private final IECAd adapter;

    public ECAd(Activity act, IECAdListener listener, ECAdType type) {
        this.act = act;
        this.listener = listener;
        adapter = (IECAd) ECUnionSDK.create(ECUnionSDK.getConfig(act).optJSONObject("ads").optString(type.name()));
    }

    public void loadAd(String adsID) {
        adapter.load(act, null, adsID, new JSONObject(), listener);
    }

    public void showAd(String adsID) {
        adapter.show(act, null, adsID, new JSONObject(), listener);
    }

    public boolean isReady() {
        return adapter.isReady();
    }
}
