/* Stand-in for the TopOn (AnyThink) ad SDK. */
package com.anythink.nativead.banner.api;

import com.anythink.core.api.ATAdInfo;

public interface ATNativeBannerListener {
    void onAdLoaded();

    void onAdError(String error);

    void onAdClick(ATAdInfo adInfo);

    void onAdClose();

    void onAdShow(ATAdInfo adInfo);

    /**
     * Never called, because this stub never refreshes.
     */
    void onAutoRefresh(ATAdInfo adInfo);

    void onAutoRefreshFail(String error);
}
