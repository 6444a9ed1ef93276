// Stand-in for the EC union host SDK (not served by any registry): the listener an Entry reports its init to.
package com.ec.union.ad.sdk.platform;

public interface IECInitListener {
    void onSuccess();

    void onFail(ECAdError error);
}
