/*
 * Displays a native ad inside a host container, pinned to the bottom center with a configurable
 * width, aspect ratio and vertical offset. show reads those settings, computes the ad's pixel size
 * and margin into fields, and requests an ad. When the ad loads, the listener stores it and calls
 * setVisibility, which calls showAd while visible. showAd wraps an ATNativeAdView in a full-size
 * RelativeLayout and renders it through a renderer that treats template and self-rendered ads
 * differently, reading the same size fields. Events, close clicks and failures go to the host
 * listener, and onDestroy empties the container and releases the ad.
 */
package com.ec.union.toponad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeEventListener;
import com.anythink.nativead.api.ATNativeImageView;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.NativeAd;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.ec.union.ad.sdk.Ut;
import com.ec.union.ad.sdk.platform.ECAdError;
import com.ec.union.ad.sdk.platform.IECAd;
import com.ec.union.ad.sdk.platform.IECAdListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class Feed  implements IECAd {

    private IECAdListener mAdListener;
    private Activity mActivity;
    private ViewGroup mContainer;
    private ATNative atNative;
    private NativeAd nativeAd;
    /**
     * Percentage of screen width the ad occupies; 100 means full width.
     */
    private float mWidthSizePercent =100f;
    /**
     * Percentage of the free vertical space placed below the ad; 0 keeps it flush with the bottom.
     */
    private float mYOffsetPercent =0f;
    /**
     * Width divided by height, used to derive mHeight from mWidth.
     */
    private float mAspectRatio=1.778f;
    /**
     * Placeholder sizes; show overwrites both before any request is made.
     */
    private int mWidth=650;
    private int mHeight=90;
    private int mBottomMargin=0;
    /**
     * Remembered so that a visibility set before loading is applied when the ad arrives.
     */
    private boolean mVisibility = true;

    /**
     * Does nothing; loading and showing both happen through show.
     */
    @Override
    public void load(Activity act, ViewGroup container, String adsID, JSONObject params, IECAdListener adListener) {
    }

    @Override
    public void show(final Activity act, final ViewGroup container, String adsID, JSONObject params, final IECAdListener adListener) {
        // Releases the previous ad and empties the previous container before the new container is
        // stored.
        onDestroy(act);
        this.mContainer = container;
        mAdListener=adListener;
        mActivity=act;

        // Each setting is optional; a missing key or an unparseable value leaves the field as it
        // was, including a value kept from an earlier show call.
        String str = params.optString(Config.Y_OFFSET_PERCENT);
        if (!Ut.isStringEmpty(str)){
            try {
                mYOffsetPercent =Float.parseFloat(str);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        str = params.optString(Config.WIDTH_SIZE_PERCENT);
        if (!Ut.isStringEmpty(str)){
            try {
                mWidthSizePercent =Float.parseFloat(str);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        str = params.optString(Config.ASPECT_RATIO);
        if (!Ut.isStringEmpty(str)){
            try {
                mAspectRatio =Float.parseFloat(str);
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        final DisplayMetrics dm = act.getResources().getDisplayMetrics();

        // Example: on a 1080 x 1920 screen with width 100 and ratio 1.778, mWidth = 1080 and
        // mHeight = (int)(1080/1.778) = 607; an offset of 10 gives a bottom margin of
        // (int)((1920-607)*0.1) = 131.
        float widthScale=mWidthSizePercent/100f;
        float yOffsetScale=mYOffsetPercent/100f;
        mWidth =(int) (dm.widthPixels* widthScale);
        mHeight=(int) (mWidth/ mAspectRatio);

        Ut.logI(" view width:"+ mWidth +"height:"+ mHeight);
        // The margin is a share of the height left over after the ad, so 100 puts the ad's top at
        // the top of a full-screen container.
        mBottomMargin =(int)((dm.heightPixels-mHeight)*yOffsetScale);
        Ut.logI(" bottomMargin:"+ mBottomMargin);
        atNative = new ATNative(act, adsID, new ATNativeNetworkListener() {

            @Override
            public void onNativeAdLoadFail(AdError adError) {
                //广告请求失败回调 adError:错误信息
                adListener.onAdFailed(new ECAdError(adError.printStackTrace()));
            }

            // onAdReady fires only when an ad was actually returned, but visibility is applied
            // either way; with a null ad, showAd fetches again yet returns without rendering.
            @Override
            public void onNativeAdLoaded() {
                nativeAd= atNative.getNativeAd();
                if (nativeAd!=null){
                    adListener.onAdReady();
                }
                setVisibility(mVisibility);
            }
        });


        // The same mWidth and mHeight later size the ATNativeAdView, so the requested size matches
        // the slot it is laid out in.
        Map<String, Object> localExtra = new HashMap<>();
        //指定图片尺寸
        localExtra.put("key_width", mWidth);
        //指定图片尺寸
        localExtra.put("key_height", mHeight);
        atNative.setLocalExtra(localExtra);
        atNative.makeAdRequest();
    }

    private void showAd(){
        if (mContainer!=null){
            // A non-empty container means an ad is already shown, so repeated visible calls do not
            // render it twice.
            if (mContainer.getChildCount()>0){
                Ut.logI("showAd mContainner.getChildCount() ="+mContainer.getChildCount());
                return;
            }
        }
        // An ad fetched here is stored but not rendered until the next setVisibility(true).
        if (nativeAd==null){
            if ( atNative!=null){
                nativeAd= atNative.getNativeAd();
            }
            Ut.logI("null == nativeAd");
            return;
        }


        // Impressions and clicks go to the host listener; video events are ignored.
        nativeAd.setNativeEventListener(new ATNativeEventListener() {
            @Override
            public void onAdImpressed(ATNativeAdView view, ATAdInfo entity) {
                if (mAdListener!=null){
                    mAdListener.onAdShow();
                }
            }

            @Override
            public void onAdClicked(ATNativeAdView view, ATAdInfo entity) {
                if (mAdListener!=null){
                    mAdListener.onAdClick();
                }
            }

            @Override
            public void onAdVideoStart(ATNativeAdView view) {

            }

            @Override
            public void onAdVideoEnd(ATNativeAdView view) {
            }

            @Override
            public void onAdVideoProgress(ATNativeAdView view, int progress) {
            }
        });

        nativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {
            @Override
            public void onAdCloseButtonClick(ATNativeAdView view, ATAdInfo entity) {
                // Removes the closed view, clears the container and reports dismissal; nativeAd is
                // kept, so isReady stays true and a later setVisibility(true) renders the same ad
                // again into the now-empty container.
                ViewGroup mViewGroup= (ViewGroup) view.getParent();
                if (mViewGroup!=null){
                    mViewGroup.removeView(view);
                }
                if (mContainer!=null){
                    mContainer.removeAllViews();
                }
                if (mAdListener!=null){
                    mAdListener.onAdDismissed();
                }
            }
        });
        // A full-size RelativeLayout lets the ad view be pinned to the bottom center with
        // mBottomMargin.
        RelativeLayout mViewGroup=new RelativeLayout(mActivity);
        mContainer.addView(mViewGroup,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);

        ATNativeAdView nativeAdView = new ATNativeAdView(mActivity);

        RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams( mWidth, mHeight);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.bottomMargin= mBottomMargin;
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mViewGroup.addView(nativeAdView,params);
        nativeAd.renderAdView(nativeAdView, new NativeAdRenderer() {
            @Override
            public View createView(Context context, int networkType) {
                // Supplies an empty full-size RelativeLayout; renderAdView below fills it and
                // casts it back to RelativeLayout.
                RelativeLayout mViewGroup=new RelativeLayout(context);
                mViewGroup.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));

                return mViewGroup;
            }

            @Override
            public void renderAdView(View view, CustomNativeAd ad) {
                final RelativeLayout mNativeAdView = (RelativeLayout) view;
                // The media view is requested at mWidth pixels.
                View mediaView = ad.getAdMediaView(mNativeAdView, mWidth);

                // Template ads are complete views that fill the layout, and a missing media view
                // is reported as a failure; self-rendered ads fall back to the main image when no
                // media view exists.
                if (ad.isNativeExpress()) {
                    Ut.logI("isNativeExpress is true");
                    if (mediaView != null) {
                        // A view that already has a parent cannot be added to another one, since
                        // addView would throw IllegalStateException, so it is detached first.
                        if (mediaView.getParent() != null) {
                            ((ViewGroup)mediaView.getParent()).removeView(mediaView);
                        }
                        //add media view
                        mNativeAdView.addView(mediaView,
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        // The ad-choice icon goes bottom-left at 35 dp and the source label
                        // bottom-right in opaque light gray; the same overlay is repeated for
                        // self-rendered ads below.
                        if (!TextUtils.isEmpty(ad.getAdChoiceIconUrl())) {
                            ATNativeImageView imageView = new ATNativeImageView(mActivity);
                            imageView.setImage(ad.getAdChoiceIconUrl());
                            int imageSize = Ut.dip2px(mActivity, 35);
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(imageSize, imageSize);
                            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                            mNativeAdView.addView(imageView, layoutParams);
                        }
                        if(!TextUtils.isEmpty(ad.getAdFrom())){
                            TextView textView = new TextView(mActivity);
                            textView.setText(ad.getAdFrom());
                            textView.setTextColor(0xffcccccc);
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                                    RelativeLayout.LayoutParams.WRAP_CONTENT);
                            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                            mNativeAdView.addView(textView, layoutParams);

                        }
                    } else {
                        if (mAdListener!=null){
                            mAdListener.onAdFailed(new ECAdError("mediaView is null"));
                        }
                        Ut.logI("mediaView is null");
                    }
                } else {

                    if (mediaView != null) {
                        if (mediaView.getParent() != null) {
                            ((ViewGroup)mediaView.getParent()).removeView(mediaView);
                        }
                        Ut.logI("非模板，mediaView != null");
                        //add media view
                        RelativeLayout.LayoutParams mediaViewParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                        mNativeAdView.addView(mediaView,mediaViewParams);
                    } else {
                        Ut.logI("大图 native");
                        ATNativeImageView imageView = new ATNativeImageView(mActivity);
                        imageView.setImage(ad.getMainImageUrl());
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        imageView.setLayoutParams(params);

                        //add media view
                        mNativeAdView.addView(imageView, params);
                    }

                    if (!TextUtils.isEmpty(ad.getAdChoiceIconUrl())) {
                        ATNativeImageView imageView = new ATNativeImageView(mActivity);
                        imageView.setImage(ad.getAdChoiceIconUrl());
                        int imageSize = Ut.dip2px(mActivity, 35);
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(imageSize, imageSize);
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        mNativeAdView.addView(imageView, layoutParams);
                    }
                    if(!TextUtils.isEmpty(ad.getAdFrom())){
                        TextView textView = new TextView(mActivity);
                        textView.setText(ad.getAdFrom());
                        textView.setTextColor(0xffcccccc);
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                                RelativeLayout.LayoutParams.WRAP_CONTENT);
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        mNativeAdView.addView(textView, layoutParams);

                    }
                }
            }

        });
        // Called last, once the ad view is in the layout and its renderer has been set.
        nativeAd.prepare(nativeAdView);
    }

    @Override
    public void onStart(Activity act) {

    }

    @Override
    public void onRestart(Activity act) {

    }

    @Override
    public boolean isReady() {
        // True from a successful load until onDestroy, whether or not the ad is currently shown.
        return nativeAd!=null;
    }

    @Override
    public void onResume(Activity act) {
        // Resume and pause are forwarded to the loaded ad, if there is one.
        if (nativeAd!=null){
            nativeAd.onResume();
        }
    }

    @Override
    public void onPause(Activity act) {
        if (nativeAd!=null) {
            nativeAd.onPause();
        }
    }

    @Override
    public void onStop(Activity act) {
    }

    @Override
    public void onDestroy(Activity act) {
        // mContainer and atNative are kept, so setVisibility still toggles the old container; only
        // the ad itself is released.
        if (mContainer!=null){
            mContainer.removeAllViews();
        }
        if (nativeAd!=null) {
            nativeAd.destory();
            nativeAd = null;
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
        // Hiding only hides the container; the rendered ad stays inside and reappears without
        // re-rendering, because showAd sees the existing children.
        mVisibility=visibility;
        if (mContainer!=null){
            if (visibility) {
                Ut.logI("setVisibility VISIBLE");
                mContainer.setVisibility(View.VISIBLE);
                showAd();
            }else {
                Ut.logI("setVisibility GONE");
                mContainer.setVisibility(View.GONE);
            }
        }
    }
}
