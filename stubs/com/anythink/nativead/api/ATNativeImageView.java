// Stand-in for the TopOn (anythink) ad SDK (not served by any registry): an image of a native ad. Nothing is fetched here:
// the view keeps the image's address as its description and stays blank.
package com.anythink.nativead.api;

import android.content.Context;
import android.widget.ImageView;

public class ATNativeImageView extends ImageView {
    public ATNativeImageView(Context context) {
        super(context);
    }

    public void setImage(String url) {
        setContentDescription(url);
    }
}
