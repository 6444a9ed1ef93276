// Stand-in for the TopOn (anythink) ad SDK (not served by any registry): the content of a native ad: a plain self-rendered
// ad with a media view and no images to fetch.
package com.anythink.nativead.unitgroup.api;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class CustomNativeAd {
    private final Context context;
    private final String placementId;

    public CustomNativeAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public View getAdMediaView(Object... params) {
        TextView media = new TextView(context);
        media.setText("Native ad " + placementId);
        media.setTextColor(Color.BLACK);
        media.setBackgroundColor(Color.rgb(0xc8, 0xe6, 0xc9));
        media.setGravity(Gravity.CENTER);
        return media;
    }

    public boolean isNativeExpress() {
        return false;
    }

    /**
     * These give null or false whatever the ad is; the real ad answers from the loaded ad's data.
     */
    public String getAdChoiceIconUrl() {
        return null;
    }

    public String getAdFrom() {
        return null;
    }

    public String getMainImageUrl() {
        return null;
    }
}
