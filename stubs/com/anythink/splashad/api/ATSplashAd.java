// Stand-in for the TopOn (anythink) ad SDK (not served by any registry): a splash. Shown, it puts a plain view into the
// container and plays to its end.
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetwork;
import com.anythink.core.api.AdError;

public class ATSplashAd {
    private final String placementId;
    private final ATSplashAdListener listener;

    public ATSplashAd(Context context, String placementId, ATSplashAdListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void loadAd() {
        ATNetwork.load(placementId, new ATNetwork.Answer() {
            @Override
            public void loaded() {
                listener.onAdLoaded();
            }

            @Override
            public void failed(AdError error) {
                listener.onNoAdError(error);
            }
        });
    }

    /**
     * Dismisses at once and never reports a click; a real splash stays up until its countdown ends
     * or the user skips it.
     */
    public void show(Activity activity, ViewGroup container) {
        TextView ad = new TextView(activity);
        ad.setText("Splash " + placementId);
        ad.setTextColor(Color.WHITE);
        ad.setBackgroundColor(Color.rgb(0x3f, 0x51, 0xb5));
        ad.setGravity(Gravity.CENTER);
        container.addView(ad, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        final ATAdInfo info = new ATAdInfo(placementId);
        ATNetwork.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow(info);
                listener.onAdDismiss(info);
            }
        });
    }
}
