/*
 * Stand-in for the TopOn (AnyThink) ad SDK: a loaded native ad, whose title, description and
 * call-to-action text are made from its placement id.
 */
package com.anythink.nativead.api;

import android.view.View;
import android.widget.FrameLayout;

import com.anythink.china.api.ATAppDownloadListener;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdServer;

import java.util.List;

public class NativeAd {
    private final String placementId;
    private ATNativeEventListener eventListener;
    private ATNativeDislikeListener dislikeListener;
    private ATNativeAdView adView;
    private boolean destroyed;

    NativeAd(String placementId) {
        this.placementId = placementId;
    }

    public String getTitle() {
        return "Ad " + placementId;
    }

    public String getDescriptionText() {
        return "A native ad for placement " + placementId;
    }

    public String getCallToActionText() {
        return "Open";
    }

    public void setNativeEventListener(ATNativeEventListener eventListener) {
        this.eventListener = eventListener;
    }

    public void setDislikeCallbackListener(ATNativeDislikeListener dislikeListener) {
        this.dislikeListener = dislikeListener;
    }

    public void setAdDownloadListener(ATAppDownloadListener downloadListener) {
        // Nothing here downloads, so the listener is never called.
    }

    public void renderAdView(ATNativeAdView adView, ATNativeAdRenderer renderer) {
        this.adView = adView;
        View view = renderer.createView(adView.getContext());
        adView.addView(view);
        renderer.renderAdView(view, this);
    }

    /** Counts the impression, and makes each click view report a click. */
    public void prepare(final ATNativeAdView adView, List<View> clickViews, FrameLayout.LayoutParams closeParams) {
        AdServer.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && eventListener != null) {
                    eventListener.onAdImpressed(adView, new ATAdInfo());
                }
            }
        });
        for (View view : clickViews) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!destroyed && eventListener != null) {
                        eventListener.onAdClicked(adView, new ATAdInfo());
                    }
                }
            });
        }
    }

    /** The ad's close callback, for the renderer's close view. */
    public void notifyAdDislikeClick() {
        if (!destroyed && dislikeListener != null) {
            dislikeListener.onAdCloseButtonClick(adView, new ATAdInfo());
        }
    }

    public void destory() {
        destroyed = true;
    }
}
