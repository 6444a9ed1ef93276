/*
 * Shows a banner ad spanning the screen width inside a host container and relays the banner SDK's
 * events to the host listener. show tears down any previous banner, builds a new ATBannerView,
 * adds it to the container and applies the remembered visibility. Loading is left to
 * setVisibility, which calls loadAd only when the container is visible and isShow is false.
 * isShow, mVisibility and mContainer are shared by show, the listener callbacks and setVisibility,
 * so a visibility set before show is remembered and applied once the banner exists.
 */
package com.ec.union.toponad;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.ec.union.ad.sdk.Ut;
import com.ec.union.ad.sdk.platform.ECAdError;
import com.ec.union.ad.sdk.platform.IECAdListener;
import com.ec.union.ad.sdk.platform.banner.BaseBanner;

import org.json.JSONObject;

public class Banner extends BaseBanner {

    private ViewGroup mContainer;
    private ATBannerView bannerView;

    private boolean mVisibility = true;
    private boolean isShow;

    @Override
    public void show(final Activity act, ViewGroup container, String adsID, JSONObject params, final IECAdListener adListener) {

        // Clears the previous banner, and everything else the old container holds, before the
        // fields are replaced.
        onDestroy(act);
        mContainer=container;
        isShow=false;

        ViewGroup.LayoutParams layoutParams = genLayoutParams(container, params);
        int width = act.getResources().getDisplayMetrics().widthPixels;
        layoutParams.width=width;
        // Height keeps a 6.4:1 ratio plus one pixel: on a 1080-pixel-wide screen, 1080/6.4 =
        // 168.75 truncates to 168, giving 169.
        layoutParams.height=(int) (width/6.4f)+1;
        this.bannerView = new ATBannerView(act);
        bannerView.setUnitId(adsID);
        bannerView.setBannerAdListener(new ATBannerListener() {
            @Override
            public void onBannerLoaded() {
                adListener.onAdReady();
            }
            @Override
            public void onBannerFailed(AdError adError) {
                // Errors with code "2005" are dropped without resetting isShow or notifying the
                // host; any other failure clears isShow so the next setVisibility(true) loads
                // again.
                if (!"2005".equals(adError.getCode())) {
                    isShow = false;
                    adListener.onAdFailed(new ECAdError(adError.printStackTrace()));
                }
            }
            @Override
            public void onBannerClicked(ATAdInfo atAdInfo) {
                adListener.onAdClick();
            }
            @Override
            public void onBannerShow(ATAdInfo atAdInfo) {
                adListener.onAdShow();
            }
            @Override
            public void onBannerClose(ATAdInfo atAdInfo) {
                // Passing null is fine because onDestroy never reads the activity.
                onDestroy(null);
                isShow=false;
                adListener.onAdDismissed();
            }
            @Override
            public void onBannerAutoRefreshed(ATAdInfo atAdInfo) {
                Ut.logI("自动刷新成功");
            }
            @Override
            public void onBannerAutoRefreshFail(AdError adError) {
                Ut.logI("自动刷新失败。"+adError.printStackTrace());
            }
        });
        this.mContainer.addView(bannerView, layoutParams);

        // Starts the first load when the remembered visibility is true.
        setVisibility(mVisibility);

    }

    @Override
    public void onStart(Activity act) {
    }

    @Override
    public void onRestart(Activity act) {
    }

    @Override
    public void onResume(Activity act) {
    }

    @Override
    public void onPause(Activity act) {
    }

    @Override
    public void onStop(Activity act) {
    }

    @Override
    public void onDestroy(Activity act) {
        // Removes every child of the container, not only the banner view.
        if (mContainer!=null){
            mContainer.removeAllViews();
        }
        if (bannerView!=null) {
            bannerView.destroy();
            bannerView=null;
        }
    }

    @Override
    public void onNewIntent(Activity act, Intent intent) {
    }

    @Override
    public void onSaveInstanceState(Activity act, Bundle bundle) {
    }

    @Override
    public void onConfigurationChanged(Activity act, Configuration newConfig) {

    }

    @Override
    public void  setVisibility(boolean visibility) {
        mVisibility=visibility;
        Ut.logI("banner setVisibility "+visibility);
        if (mContainer!=null){
            if (visibility) {
                mContainer.setVisibility(View.VISIBLE);
                // isShow keeps repeated visible calls from reloading; it stays false when no
                // banner view exists.
                if (!isShow) {
                    if (bannerView!=null) {
                        bannerView.loadAd();
                        isShow = true;
                        Ut.logI("banner loadAd.......");
                    }
                }
            }else {
                mContainer.setVisibility(View.GONE);
            }
        }
    }
}
