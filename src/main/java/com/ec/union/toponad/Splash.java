/*
 * Shows a splash ad in the caller's container, at most once per instance. show refuses landscape
 * screens. On the first portrait call it creates the ad, loads it and displays it in the container
 * from the load callback, forwarding events to the listener; every later call just reports
 * dismissed. load does nothing and isReady is always true, so show does all the work.
 */
package com.ec.union.toponad;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdListener;
import com.ec.union.ad.sdk.Ut;
import com.ec.union.ad.sdk.platform.ECAdError;
import com.ec.union.ad.sdk.platform.IECAd;
import com.ec.union.ad.sdk.platform.IECAdListener;

import org.json.JSONObject;

public class Splash implements IECAd {

  ATSplashAd splashAd;
  /**
   * Set before the first load starts, so this instance does not retry even after a failed first
   * attempt.
   */
  private boolean isNoFirstRun;

  @Override
  public void show(final Activity activity, final ViewGroup container, String placementid, JSONObject jsonAdData, final IECAdListener adListener) {
    // Checked before the first-run flag, so a landscape call fails without using up the single
    // attempt.
    if (Ut.isScreenOriatationLandscape(activity)) {
      adListener.onAdFailed(new ECAdError("Splash不支持横屏的应用"));
      return;
    }
    if (isNoFirstRun) {
      Ut.logI("开屏不重复加载");
      // Reporting dismissed lets the caller move on as though the splash had already finished.
      adListener.onAdDismissed();
    } else {
      isNoFirstRun = true;
      // Gives the container a fresh unique view id before it is passed to the SDK for display.
      container.setId(View.generateViewId());
      splashAd = new ATSplashAd(activity, placementid, new ATSplashAdListener() {
        @Override
        public void onAdLoaded() {
          adListener.onAdReady();
          if (splashAd != null) {
            splashAd.show(activity, container);
          }
        }

        @Override
        public void onNoAdError(AdError adError) {
          adListener.onAdFailed(new ECAdError(adError.printStackTrace()));
        }

        @Override
        public void onAdShow(ATAdInfo atAdInfo) {
          adListener.onAdShow();
        }

        @Override
        public void onAdClick(ATAdInfo atAdInfo) {
          adListener.onAdClick();
        }

        @Override
        public void onAdDismiss(ATAdInfo atAdInfo) {
          adListener.onAdDismissed();
        }
      });
      splashAd.loadAd();
    }

  }

  @Override
  public void load(Activity activity, ViewGroup container, String placementid, JSONObject jsonAdData, IECAdListener adListener) {

  }

  @Override
  public boolean isReady() {
    return true;
  }

  @Override
  public void setVisibility(boolean b) {

  }

  @Override
  public void onPause(Activity activity) {

  }

  @Override
  public void onResume(Activity activity) {

  }

  @Override
  public void onStop(Activity activity) {

  }

  @Override
  public void onDestroy(Activity activity) {

  }

  @Override
  public void onRestart(Activity activity) {

  }

  @Override
  public void onStart(Activity activity) {

  }

  @Override
  public void onNewIntent(Activity activity, Intent intent) {

  }

  @Override
  public void onSaveInstanceState(Activity activity, Bundle bundle) {

  }

  @Override
  public void onConfigurationChanged(Activity activity, Configuration newConfig) {

  }

}
