/* Stand-in for the TopOn (AnyThink) ad SDK: loads a native ad for a placement. */
package com.anythink.nativead.api;

import android.content.Context;

import com.anythink.core.api.AdError;
import com.anythink.core.api.AdServer;

import java.util.Map;

public class ATNative {
    private final Context context;
    private final String placementId;
    private final ATNativeNetworkListener listener;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.context = context;
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
        // The placeholder ad takes the size of the view it is rendered in, so the size asked for
        // is not needed.
    }

    public void makeAdRequest() {
        final String error = AdServer.load(context, placementId);
        AdServer.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    listener.onNativeAdLoadFail(new AdError(error));
                } else {
                    listener.onNativeAdLoaded();
                }
            }
        });
    }

    /** The loaded ad, handed once; null when none is ready. */
    public NativeAd getNativeAd() {
        if (!AdServer.isReady(context, placementId)) {
            return null;
        }
        AdServer.shown(placementId);
        return new NativeAd(placementId);
    }
}
