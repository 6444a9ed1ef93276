// Stand-in for the TopOn (anythink) ad SDK (not served by any registry): the banner view. A loaded banner is a plain view
// (a click on it is the ad's click) with a close button beside it (a click closes the banner).
package com.anythink.banner.api;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetwork;
import com.anythink.core.api.AdError;

public class ATBannerView extends FrameLayout {
    private String unitId;
    private ATBannerListener listener;

    public ATBannerView(Context context) {
        super(context);
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void setBannerAdListener(ATBannerListener listener) {
        this.listener = listener;
    }

    /**
     * This banner never refreshes on its own, so onBannerAutoRefreshed and onBannerAutoRefreshFail
     * are never called, unlike the real banner, which reloads on a timer when refresh is on.
     */
    public void loadAd() {
        final ATAdInfo info = new ATAdInfo(unitId);
        ATNetwork.load(unitId, new ATNetwork.Answer() {
            @Override
            public void loaded() {
                if (listener == null) {
                    return; // destroyed meanwhile
                }
                removeAllViews();
                TextView ad = new TextView(getContext());
                ad.setText("Ad " + unitId);
                ad.setTextColor(Color.BLACK);
                ad.setBackgroundColor(Color.rgb(0xff, 0xe0, 0x82));
                ad.setGravity(Gravity.CENTER);
                ad.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onBannerClicked(info);
                    }
                });
                addView(ad, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                TextView close = new TextView(getContext());
                close.setText("Close");
                close.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onBannerClose(info);
                    }
                });
                addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END));
                listener.onBannerLoaded();
                listener.onBannerShow(info);
            }

            @Override
            public void failed(AdError error) {
                if (listener != null) {
                    listener.onBannerFailed(error);
                }
            }
        });
    }

    public void destroy() {
        listener = null;
        removeAllViews();
    }
}
