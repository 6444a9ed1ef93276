/*
 * Loads and plays a rewarded video ad behind the IECAd interface. load creates the ad object for
 * the placement and registers a listener whose callbacks read the current listener field, so
 * events go to whichever IECAdListener was passed most recently to load or show. show then plays
 * the loaded ad. The reward callback becomes onAdReward. isReady checks the SDK object and, when
 * nothing is ready, shows a short toast on the main thread using the application context saved by
 * load or show.
 */
package com.ec.union.toponad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Toast;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.ec.union.ad.sdk.Ut;
import com.ec.union.ad.sdk.platform.ECAdError;
import com.ec.union.ad.sdk.platform.IECAd;
import com.ec.union.ad.sdk.platform.IECAdListener;

import org.json.JSONObject;

public class RewardVideo implements IECAd {

  private ATRewardVideoAd rewardVideoAd;
  /**
   * Set true when a load completes and false after a load failure, a play failure or a close.
   */
  private boolean isReady;
  /**
   * Overwritten by both load and show, so callbacks after a show reach the show-time listener
   * rather than the one given to load.
   */
  private IECAdListener mIECAdListener;
  /**
   * The application context rather than the activity, kept only for the toast in isReady.
   */
  private Context appContext;

  @Override
  public void show(final Activity activity, ViewGroup container, String placementid, JSONObject jsonAdData, final IECAdListener adListener) {
    appContext = activity.getApplicationContext();
    this.mIECAdListener = adListener;
    // Fails immediately only when load was never called; otherwise playback is left to the SDK,
    // whose outcome arrives through the listener registered in load.
    if (rewardVideoAd != null) {
      rewardVideoAd.show(activity);
    } else {
      adListener.onAdFailed(new ECAdError("null == rewardVideoAd"));
    }
  }

  @Override
  public void load(Activity activity, ViewGroup container, String placementid, JSONObject jsonAdData, final IECAdListener adListener) {
    appContext = activity.getApplicationContext();
    this.mIECAdListener = adListener;
    rewardVideoAd = new ATRewardVideoAd(activity, placementid);
    rewardVideoAd.setAdListener(new ATRewardVideoListener() {
      @Override
      public void onRewardedVideoAdLoaded() {
        isReady = true;
        if (mIECAdListener != null) {
          mIECAdListener.onAdReady();
        }
      }

      @Override
      public void onRewardedVideoAdFailed(AdError adError) {
        isReady = false;
        if (mIECAdListener != null) {
          mIECAdListener.onAdFailed(new ECAdError(adError.printStackTrace()));
        }
      }

      // onAdShow is sent when playback starts; the end-of-play callback below is ignored.
      @Override
      public void onRewardedVideoAdPlayStart(ATAdInfo atAdInfo) {
        if (mIECAdListener != null) {
          mIECAdListener.onAdShow();
        }
      }

      @Override
      public void onRewardedVideoAdPlayEnd(ATAdInfo atAdInfo) {

      }

      @Override
      public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo atAdInfo) {
        isReady = false;
        if (mIECAdListener != null) {
          mIECAdListener.onAdFailed(new ECAdError(adError.printStackTrace()));
        }
      }

      @Override
      public void onRewardedVideoAdClosed(ATAdInfo atAdInfo) {
        isReady = false;
        if (mIECAdListener != null) {
          mIECAdListener.onAdDismissed();
        }
      }

      @Override
      public void onRewardedVideoAdPlayClicked(ATAdInfo atAdInfo) {
        if (mIECAdListener != null) {
          mIECAdListener.onAdClick();
        }
      }

      @Override
      public void onReward(ATAdInfo atAdInfo) {
        if (mIECAdListener != null) {
          mIECAdListener.onAdReward();
        }
      }
    });
    rewardVideoAd.load();
  }

  @Override
  public boolean isReady() {
    boolean isReady = rewardVideoAd != null && rewardVideoAd.isAdReady();
    Ut.logI("rewardVideoAd.isReady=" + isReady);
    if (!isReady) {
      // A Toast must be created on a thread with a Looper, so posting to the main looper lets
      // isReady be called from any thread.
      final Handler handler = new Handler(Looper.getMainLooper());
      handler.post(new Runnable() {
        @Override
        public void run() {
          // appContext is null if neither load nor show has run, and then no toast appears.
          if (appContext != null) {
            Toast.makeText(appContext, "暂无广告，请稍后再试", Toast.LENGTH_SHORT).show();
          }
        }
      });
    }
    return isReady;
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
