/*
 * Stand-in for the TopOn (AnyThink) ad SDK: the ad network behind it. A load succeeds when the SDK
 * is started and the placement id is set; the ad then stays ready for that id until it is shown.
 */
package com.anythink.core.api;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Set;

public final class AdServer {
    static final Set<String> READY = new HashSet<>();

    /** Null when the ad is loaded and ready, else why the load failed. */
    public static String load(Context context, String placementId) {
        if (ATSDK.started == null || ATSDK.started != context.getApplicationContext()) {
            return "the SDK is not started";
        }
        if (placementId == null || placementId.isEmpty()) {
            return "the placement id is empty";
        }
        READY.add(placementId);
        return null;
    }

    public static boolean isReady(Context context, String placementId) {
        return ATSDK.started == context.getApplicationContext() && READY.contains(placementId);
    }

    public static void shown(String placementId) {
        READY.remove(placementId);
    }

    /** Calls back on the main looper, as the SDK does. */
    public static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }

    /** The ad itself: a solid box with the word "Ad" and the placement id. */
    public static TextView placeholder(Context context, String placementId, int color) {
        TextView view = mark(context, "Ad " + placementId, null);
        view.setBackgroundColor(color);
        return view;
    }

    /** A mark on the ad, such as its close "X" or "Skip". */
    public static TextView mark(Context context, String text, View.OnClickListener click) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.DKGRAY);
        view.setPadding(12, 4, 12, 4);
        view.setOnClickListener(click);
        return view;
    }
}
