// Stand-in for the EC union host SDK (not served by any registry): the kinds of ad the game asks for.
package com.ec.union.ad.sdk.api;

public enum ECAdType {
    REWARDVIDEO
}
