/* Stand-in for the TopOn (AnyThink) ad SDK: the app's part that draws a native ad. */
package com.anythink.nativead.api;

import android.content.Context;
import android.view.View;

public interface ATNativeAdRenderer {
    /** The view that the ad is drawn in. */
    View createView(Context context);

    /** Fills view, made by createView, from the ad. */
    void renderAdView(View view, NativeAd ad);
}
