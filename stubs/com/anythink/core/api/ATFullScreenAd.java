// Stand-in for the TopOn (anythink) ad SDK (not served by any registry): the part that an interstitial and a rewarded
// video share: a load through the ad network, and a show that plays a ready ad to its end once.
package com.anythink.core.api;

import android.app.Activity;

public abstract class ATFullScreenAd {
    private final String placementId;
    private boolean ready;

    protected ATFullScreenAd(String placementId) {
        this.placementId = placementId;
    }

    protected abstract void loaded();

    protected abstract void failed(AdError error);

    protected abstract void play(ATAdInfo info);

    public void load() {
        ATNetwork.load(placementId, new ATNetwork.Answer() {
            @Override
            public void loaded() {
                ready = true;
                ATFullScreenAd.this.loaded();
            }

            @Override
            public void failed(AdError error) {
                ready = false;
                ATFullScreenAd.this.failed(error);
            }
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    public void show(Activity activity) {
        if (!ready) {
            return;
        }
        ready = false;
        final ATAdInfo info = new ATAdInfo(placementId);
        ATNetwork.post(new Runnable() {
            @Override
            public void run() {
                play(info);
            }
        });
    }
}
