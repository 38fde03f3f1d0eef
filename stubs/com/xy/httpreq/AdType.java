/* Stand-in for the ad statistics library: what a report is about. */
package com.xy.httpreq;

public enum AdType {
    banner, nativebanner, spot, nativespot, splash,
    request, show, onclick,
    unknown, first, onRestart
}
