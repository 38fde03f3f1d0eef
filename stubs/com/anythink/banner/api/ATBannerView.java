/*
 * Stand-in for the TopOn (AnyThink) ad SDK: a banner that shows a placeholder ad with a close
 * mark.
 */
package com.anythink.banner.api;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.api.AdServer;

public class ATBannerView extends FrameLayout {
    private String placementId;
    private ATBannerListener listener;

    public ATBannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setBannerAdListener(ATBannerListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        // The load is decided at once, with no network request; only the callbacks wait for the
        // main looper.
        final String error = AdServer.load(getContext(), placementId);
        AdServer.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    listener.onBannerFailed(new AdError(error));
                    return;
                }
                AdServer.shown(placementId);
                removeAllViews();
                addView(AdServer.placeholder(getContext(), placementId, Color.rgb(0xef, 0x6c, 0x00), new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onBannerClicked(new ATAdInfo());
                    }
                }, "X", new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onBannerClose(new ATAdInfo());
                    }
                }));
                listener.onBannerLoaded();
                listener.onBannerShow(new ATAdInfo());
            }
        });
    }

    public void destroy() {
        removeAllViews();
    }
}
