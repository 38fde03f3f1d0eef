/* Stand-in for the TopOn (AnyThink) ad SDK: a native banner that shows a placeholder ad. */
package com.anythink.nativead.banner.api;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdServer;

import java.util.Map;

public class ATNativeBannerView extends FrameLayout {
    private ATNativeBannerConfig config;
    private String unitId;
    private ATNativeBannerListener listener;

    public ATNativeBannerView(Context context) {
        super(context);
    }

    public void setBannerConfig(ATNativeBannerConfig config) {
        this.config = config;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void setAdListener(ATNativeBannerListener listener) {
        this.listener = listener;
    }

    /**
     * extra is ignored here.
     */
    public void loadAd(Map<String, String> extra) {
        final String error = AdServer.load(getContext(), unitId);
        AdServer.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    listener.onAdError(error);
                    return;
                }
                AdServer.shown(unitId);
                // No close mark is given, so this stub never calls onAdClose.
                addView(AdServer.placeholder(getContext(), unitId, config.ctaBgColor, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onAdClick(new ATAdInfo());
                    }
                }, null, null));
                listener.onAdLoaded();
                listener.onAdShow(new ATAdInfo());
            }
        });
    }
}
