/* Stand-in for the TopOn (AnyThink) ad SDK, which is an ad service and is not rebuilt here. */
package com.anythink.core.api;

import android.content.Context;
import android.util.Log;

public class ATSDK {
    /** The application that started the SDK, or null. */
    static Context started;

    /** The SDK counts as started, for this application, when appId is not empty. */
    public static void init(Context context, String appId, String appKey) {
        Log.i("ATSDK", "init appId=" + appId + " appKey=" + appKey);
        Context application = appId.isEmpty() ? null : context.getApplicationContext();
        if (application != started) {
            AdServer.READY.clear();
        }
        started = application;
    }

    public static void setChannel(String channel) {
        Log.i("ATSDK", "channel=" + channel);
    }
}
