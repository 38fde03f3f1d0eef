/* Stand-in for the TopOn (AnyThink) ad SDK. */
package com.anythink.nativead.banner.api;

public enum ATNativeBannerSize {
    BANNER_SIZE_640x150
}
