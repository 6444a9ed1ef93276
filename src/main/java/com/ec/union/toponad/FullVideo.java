/*
 * Wraps an interstitial ad object behind the IECAd interface, with separate load and show steps.
 * load builds a fresh ad object for the placement, attaches a listener that forwards its events to
 * the IECAdListener passed to load, and starts loading. show only displays an ad that is already
 * ready, and isReady makes the same check. Because the listener is bound in load, display, click
 * and close events reach the load-time listener, while show's listener hears only its own
 * immediate failures. Lifecycle and visibility hooks do nothing.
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

public class FullVideo implements IECAd {

  /**
   * Null until the first load; each later load replaces it with a new object.
   */
  private ATInterstitial interstitial;

  @Override
  public void show(final Activity activity, ViewGroup container, String placementid, JSONObject jsonAdData, IECAdListener adListener) {
    // Reports a failure instead of showing when load was never called or the loaded ad is not
    // ready yet; nothing is displayed in either case.
    if (interstitial != null) {
      if (interstitial.isAdReady()) {
        interstitial.show(activity);
      } else {
        adListener.onAdFailed(new ECAdError("ad is not ready"));
      }
    } else {
      adListener.onAdFailed(new ECAdError("null == interstitial"));
    }
  }

  @Override
  public void load(final Activity activity, ViewGroup container, String placementid, JSONObject jsonAdData, final IECAdListener adListener) {
    interstitial = new ATInterstitial(activity, placementid);
    interstitial.setAdListener(new ATInterstitialListener() {
      @Override
      public void onInterstitialAdLoaded() {
        adListener.onAdReady();
      }

      @Override
      public void onInterstitialAdLoadFail(AdError adError) {
        // A load failure is passed on as an ECAdError built from the SDK error's text.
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

      // Video start and end have no matching IECAdListener event, so they are dropped; a video
      // error is still reported as a failure.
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

  @Override
  public boolean isReady() {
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
