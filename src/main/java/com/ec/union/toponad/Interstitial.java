/*
 * Shows an interstitial ad in one step. show creates a new ad object for the placement, loads it
 * and displays it as soon as the load callback arrives, forwarding each ad event to the listener
 * given to show. load does nothing, so no ad is prepared ahead of time, and isReady only reflects
 * the object made by the most recent show. Lifecycle and visibility hooks are empty.
 */
package com.ec.union.toponad;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.ec.union.ad.sdk.platform.ECAdError;
import com.ec.union.ad.sdk.platform.IECAd;
import com.ec.union.ad.sdk.platform.IECAdListener;

import org.json.JSONObject;

public class Interstitial implements IECAd {

  /**
   * Replaced by every call to show; null before the first one.
   */
  private ATInterstitial interstitial;

  @Override
  public void show(final Activity activity, ViewGroup container, String placementid, JSONObject jsonAdData, final IECAdListener adListener) {
    interstitial = new ATInterstitial(activity, placementid);
    interstitial.setAdListener(new ATInterstitialListener() {
      @Override
      public void onInterstitialAdLoaded() {
        // onAdReady is sent first and the ad is then displayed from this same callback, so the
        // caller sees ready followed directly by the ad's own show event.
        adListener.onAdReady();
        if (interstitial != null) {
          interstitial.show(activity);
        }
      }

      @Override
      public void onInterstitialAdLoadFail(AdError adError) {
        adListener.onAdFailed(new ECAdError(adError.printStackTrace()));
      }

      @Override
      public void onInterstitialAdClicked(ATAdInfo atAdInfo) {
        adListener.onAdClick();
      }

      @Override
      public void onInterstitialAdShow(ATAdInfo atAdInfo) {
        adListener.onAdShow();
      }

      @Override
      public void onInterstitialAdClose(ATAdInfo atAdInfo) {
        adListener.onAdDismissed();
      }

      @Override
      public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {

      }

      @Override
      public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {

      }

      @Override
      public void onInterstitialAdVideoError(AdError adError) {
        adListener.onAdFailed(new ECAdError(adError.printStackTrace()));
      }
    });
    interstitial.load();
  }

  /**
   * Loading happens inside show, so this call prepares nothing and never calls the listener.
   */
  @Override
  public void load(Activity activity, ViewGroup container, String placementid, JSONObject jsonAdData, IECAdListener adListener) {

  }

  @Override
  public boolean isReady() {
    // Returns false until a show has created an object and its load has finished.
    return interstitial != null && interstitial.isAdReady();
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
