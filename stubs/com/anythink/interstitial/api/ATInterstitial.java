/*
 * Stand-in for the TopOn (AnyThink) ad SDK: an interstitial that shows a placeholder ad in a
 * full-screen dialog with a close mark.
 */
package com.anythink.interstitial.api;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.api.AdServer;

public class ATInterstitial {
    private final Context context;
    private final String placementId;
    private ATInterstitialListener listener;

    public ATInterstitial(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        final String error = AdServer.load(context, placementId);
        AdServer.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    listener.onInterstitialAdLoadFail(new AdError(error));
                } else {
                    listener.onInterstitialAdLoaded();
                }
            }
        });
    }

    public boolean isAdReady() {
        return AdServer.isReady(context, placementId);
    }

    /**
     * This shows the placeholder dialog even when isAdReady is false, whereas the real SDK has
     * nothing to show without a loaded ad.
     */
    public void show(Activity activity) {
        AdServer.shown(placementId);
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(AdServer.placeholder(activity, placementId, Color.rgb(0x6a, 0x1b, 0x9a), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onInterstitialAdClicked(new ATAdInfo());
            }
        }, "X", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onInterstitialAdClose(new ATAdInfo());
            }
        }));
        dialog.show();
        AdServer.post(new Runnable() {
            @Override
            public void run() {
                listener.onInterstitialAdShow(new ATAdInfo());
            }
        });
    }
}
