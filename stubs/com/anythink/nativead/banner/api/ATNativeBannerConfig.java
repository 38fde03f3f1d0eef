/* Stand-in for the TopOn (AnyThink) ad SDK: how a native banner looks. */
package com.anythink.nativead.banner.api;

public class ATNativeBannerConfig {
    public ATNativeBannerSize bannerSize;
    /** The colour of the ad's box here. */
    public int ctaBgColor;
}
