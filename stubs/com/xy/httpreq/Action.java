/* Stand-in for the ad statistics library: where an event happens. */
package com.xy.httpreq;

public enum Action {
    activity, splash
}
