// Stand-in for the EC union host SDK (not served by any registry): the base of a banner adapter, which loads from show.
package com.ec.union.ad.sdk.platform.banner;

import android.app.Activity;
import android.view.ViewGroup;

import com.ec.union.ad.sdk.platform.IECAd;
import com.ec.union.ad.sdk.platform.IECAdListener;

import org.json.JSONObject;

public abstract class BaseBanner implements IECAd {
    protected ViewGroup.LayoutParams genLayoutParams(ViewGroup container, JSONObject params) {
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void load(Activity act, ViewGroup container, String adsID, JSONObject params, IECAdListener adListener) {
        // a banner is requested by show
    }

    @Override
    public boolean isReady() {
        return true;
    }
}
