/*
 * Stand-in for the TopOn (AnyThink) ad SDK: a splash that shows a placeholder ad with a "Skip"
 * mark, dismissed by the mark or after 5 seconds. The stand-in answers at once, so the load
 * timeout and the default source config are kept unused.
 */
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.api.AdServer;

public class ATSplashAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final String placementId;
    private final ATSplashExListener listener;

    public ATSplashAd(Context context, String placementId, ATSplashExListener listener, int timeout, String defaultConfig) {
        this.context = context;
        this.placementId = placementId;
        this.listener = listener;
    }

    public void loadAd() {
        final String error = AdServer.load(context, placementId);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    listener.onNoAdError(new AdError(error));
                } else {
                    // isTimeout is always false and onAdLoadTimeout is never called, since this
                    // stub answers before any timeout could pass.
                    listener.onAdLoaded(false);
                }
            }
        });
    }

    public boolean isAdReady() {
        return AdServer.isReady(context, placementId);
    }

    public void show(Activity activity, ViewGroup container) {
        AdServer.shown(placementId);
        final Runnable dismiss = new Runnable() {
            @Override
            public void run() {
                handler.removeCallbacksAndMessages(null);
                listener.onAdDismiss(new ATAdInfo(), new ATSplashAdExtraInfo());
            }
        };
        container.addView(AdServer.placeholder(activity, placementId, Color.rgb(0x00, 0x83, 0x8f), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClick(new ATAdInfo());
            }
        }, "Skip", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss.run();
            }
        }), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow(new ATAdInfo());
            }
        });
        handler.postDelayed(dismiss, 5000);
    }

    public void onDestory() {
        handler.removeCallbacksAndMessages(null);
    }
}
