// Stand-in for the TopOn (anythink) ad SDK (not served by any registry): the native ad request.
package com.anythink.nativead.api;

import android.content.Context;
import android.util.Log;

import com.anythink.core.api.ATNetwork;
import com.anythink.core.api.AdError;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;

import java.util.Map;

public class ATNative {
    private final Context context;
    private final String placementId;
    private final ATNativeNetworkListener listener;
    private NativeAd nativeAd;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.context = context;
        this.placementId = placementId;
        this.listener = listener;
    }

    /**
     * Only logs: the extras never reach the request, while the real SDK uses them for the ad
     * request.
     */
    public void setLocalExtra(Map<String, Object> localExtra) {
        Log.i("ATNative", placementId + " local extra " + localExtra);
    }

    public void makeAdRequest() {
        ATNetwork.load(placementId, new ATNetwork.Answer() {
            @Override
            public void loaded() {
                nativeAd = new NativeAd(placementId, new CustomNativeAd(context, placementId));
                listener.onNativeAdLoaded();
            }

            @Override
            public void failed(AdError error) {
                listener.onNativeAdLoadFail(error);
            }
        });
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }
}
