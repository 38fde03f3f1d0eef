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
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Set;

public final class AdServer {
    static final Set<String> READY = new HashSet<>();

    /** Null when the ad is loaded and ready, else why the load failed. */
    public static String load(Context context, String placementId) {
        if (ATSDK.started != context.getApplicationContext()) {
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

    /**
     * The ad itself: a solid box with the word "Ad" and the placement id, whose tap is a click, and
     * when mark is set, a mark such as its close "X" or "Skip" at the top right.
     */
    public static FrameLayout placeholder(Context context, String placementId, int color, View.OnClickListener click,
                                          String mark, View.OnClickListener markClick) {
        FrameLayout layout = new FrameLayout(context);
        TextView ad = label(context, "Ad " + placementId, click);
        ad.setBackgroundColor(color);
        layout.addView(ad);
        if (mark != null) {
            layout.addView(label(context, mark, markClick), new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
        }
        return layout;
    }

    private static TextView label(Context context, String text, View.OnClickListener click) {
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
