/*
 * Stand-in for the ad statistics library, whose server can't be had: each report is written as
 * one log line under the tag "AdReqUtils".
 */
package com.xy.httpreq;

import android.util.Log;

public class AdReqUtils {
    private static AdReqUtils instance;

    public static synchronized AdReqUtils getInstance() {
        if (instance == null) {
            instance = new AdReqUtils();
        }
        return instance;
    }

    public void setRecord(AdType type, AdType action, AdType location, String extra, String adId) {
        Log.i("AdReqUtils", "record type=" + type + " action=" + action + " location=" + location + " extra=" + extra + " id=" + adId);
    }

    public void setEventsOther(Action event, Action page) {
        Log.i("AdReqUtils", "event " + event + " " + page);
    }
}
