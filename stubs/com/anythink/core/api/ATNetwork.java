// Stand-in for the TopOn (anythink) ad SDK (not served by any registry): the ad network, which answers from this machine
// through the main looper: a placement id has an ad, an empty one has none.
package com.anythink.core.api;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class ATNetwork {
    public interface Answer {
        void loaded();

        void failed(AdError error);
    }

    public static void load(final String placementId, final Answer answer) {
        post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(placementId)) {
                    answer.failed(new AdError("3001", "no ad for an empty placement id"));
                } else {
                    answer.loaded();
                }
            }
        });
    }

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
