package com.ec.union.toponad;

import com.anythink.nativead.api.ATNativeAdRenderer;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;

/**
 * The renderer Feed hands to the SDK: it creates the ad's view and fills it from the ad.
 */
public interface NativeAdRenderer extends ATNativeAdRenderer<CustomNativeAd> {
}
