/*
 * Shows one native ad in an overlay laid over a given activity, through a single shared instance.
 * load() first tears down any earlier ad, then builds a fresh overlay and close button and asks
 * the ad SDK for an ad sized to the screen. When the SDK reports the ad loaded, showNativeAd()
 * puts the ad view into the overlay, renders it and wires click and close callbacks. destory()
 * undoes all of this and also runs when the ad's close button is pressed. The fields describe one
 * ad at a time, and dip2px needs the activity that only load() sets.
 */
package com.callevex.manager.topon;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.anythink.china.api.ATAppDownloadListener;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeEventListener;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.NativeAd;
import com.callevex.manager.RecordAd;
import com.callevex.util.Utils;
import com.xy.httpreq.AdReqUtils;
import com.xy.httpreq.AdType;

import java.util.HashMap;
import java.util.Map;

public class NativeLoader {


    /**
     * Created lazily by getInstance, which is synchronized; no other method takes a lock.
     */
    private static NativeLoader nativeLoader;

    /**
     * The ad currently shown, kept so that a newer ad or destory() can call destory() on it.
     */
    private NativeAd mNativeAd;
    private ATNativeAdView anyThinkNativeAdView;
    /**
     * Computed in load() and handed to the SDK as the requested ad size.
     */
    private int adViewWidth;
    private int adViewHeight;

    /**
     * Overlay added over the activity content, holding the ad view; nulled by destory(), so every
     * load builds a new one.
     */
    private LinearLayout layout;
    private ImageView mCloseView;

    /**
     * Set by load() and cleared by destory(); dip2px and showNativeAd read it.
     */
    private Activity activity;
    private String placementId;
    private ATNative atNatives;

    public static synchronized NativeLoader getInstance() {
        if (nativeLoader == null)
            nativeLoader = new NativeLoader();
        return nativeLoader;
    }

    /**
     * Each part is built only when its field is null, and destory() nulls both, so after load()
     * both are always new.
     */
    private void initView() {
        if (layout == null) {
            layout = new LinearLayout(activity);
            layout.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            p.gravity = Gravity.CENTER;
            // addContentView adds the overlay beside the existing content rather than replacing
            // it, so it covers the whole activity.
            activity.addContentView(layout, p);
            // swallow clicks so they don't reach the views underneath
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }

        if (mCloseView == null) {
            // The values are 30 dp for the button side, 5 dp padding and 2 dp margin. At density
            // 2.0 they become 60 px, 10 px and 4 px.
            int[] size = new int[]{30, 5, 2};
            mCloseView = new ImageView(activity);
            mCloseView.setImageResource(Utils.getDrawableId(activity, "gdt_bnclose"));
            mCloseView.setPadding(dip2px(size[1]), dip2px(size[1]), dip2px(size[1]), dip2px(size[1]));
            FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(dip2px(size[0]), dip2px(size[0]));
            p.topMargin = dip2px(size[2]);
            p.rightMargin = dip2px(size[2]);
            p.gravity = Gravity.RIGHT | Gravity.TOP;
            // The button is not attached here; showNativeAd adds it to the ad view after
            // rendering.
            mCloseView.setLayoutParams(p);
        }
    }


    /**
     * Replaces any previous ad. destory() must run before initView(): destory() nulls the overlay,
     * close button and activity, so running it afterwards would leave nothing to show the ad in.
     */
    public void load(Activity activity, String pid) {
        // destory() does not clear placementId, so it is set first and survives the teardown.
        this.placementId = pid;
        destory();
        this.activity = activity;
        initView();
        atNatives = new ATNative(activity, placementId, new ATNativeNetworkListener() {
            @Override
            public void onNativeAdLoaded() {
                showNativeAd();
            }

            @Override
            public void onNativeAdLoadFail(AdError adError) {
                Log.e("=====原生错误", "onAdFailed" + adError.toString());
                // The load's activity parameter is used here, not the field, so a failure reported
                // after destory() still has a context.
                RecordAd.record(activity, RecordAd.Type.Nat, RecordAd.Action.fail);
            }
        });

        // destory() has just nulled this, so each load creates a new ad view.
        if (anyThinkNativeAdView == null) {
            anyThinkNativeAdView = new ATNativeAdView(activity);
        }
        // atNatives was assigned from a constructor just above, so this branch always runs.
        if (atNatives != null) {
            int padding = 10;
            int mDisplayWidthInPixels = activity.getResources().getDisplayMetrics().widthPixels;
            // With a screen 1080 px wide at density 3, dip2px(10) is 30, so the width is 1080 - 60
            // = 1020 and the height is 1020 - 60 = 960.
            adViewWidth = mDisplayWidthInPixels - dip2px(padding) * 2;
            adViewHeight = dip2px(340) - dip2px(padding) * 2;
            Map<String, Object> localParams = new HashMap<>();
            localParams.put("key_width", adViewWidth);
            localParams.put("key_height", adViewHeight);
            atNatives.setLocalExtra(localParams);
            // The request is asynchronous; the request is logged both locally and to the remote
            // record before any result arrives.
            atNatives.makeAdRequest();
            RecordAd.record(activity, RecordAd.Type.Nat, RecordAd.Action.req);
            AdReqUtils.getInstance().setRecord(AdType.nativespot, AdType.request, null, null, pid);
        }
    }

    public void showNativeAd() {
        // Returns when destory() ran after the request, and also when the SDK has no ad ready.
        if (atNatives == null) return;
        NativeAd nativeAd = atNatives.getNativeAd();
        if (nativeAd != null) {
            if (anyThinkNativeAdView != null) {
                // Clears any earlier render, so the view is filled again from scratch.
                anyThinkNativeAdView.removeAllViews();
                // The view is attached only once. Its container is the full screen width by 340
                // dp, which is wider than the size load() requested, since that subtracted 20 dp
                // of padding.
                if (anyThinkNativeAdView.getParent() == null) {
                    int height = dip2px(340);
                    LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(activity.getResources().getDisplayMetrics().widthPixels, height);
                    p.gravity = Gravity.CENTER;
                    layout.addView(anyThinkNativeAdView, p);
                }
            }
            // The previous ad is released before it is replaced, so only one ad is held.
            if (mNativeAd != null) {
                mNativeAd.destory();
            }
            mNativeAd = nativeAd;

            nativeAd.setNativeEventListener(new ATNativeEventListener() {
                @Override
                public void onAdImpressed(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                }

                @Override
                public void onAdClicked(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                    RecordAd.record(activity, RecordAd.Type.Nat, RecordAd.Action.click);
                    AdReqUtils.getInstance().setRecord(AdType.nativespot, AdType.onclick, null, null, placementId);
                }

                @Override
                public void onAdVideoStart(ATNativeAdView atNativeAdView) {
                }

                @Override
                public void onAdVideoEnd(ATNativeAdView atNativeAdView) {
                }

                @Override
                public void onAdVideoProgress(ATNativeAdView atNativeAdView, int i) {
                }
            });
            // Closing through the ad's close button runs the full teardown, which removes the
            // overlay and drops the activity.
            this.mNativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {

                @Override
                public void onAdCloseButtonClick(ATNativeAdView view, ATAdInfo atAdInfo) {
                    destory();
                }
            });
            nativeAd.setAdDownloadListener(new ATAppDownloadListener() {
                @Override
                public void onDownloadStart(ATAdInfo atAdInfo, long l, long l1, String s, String s1) {

                }

                @Override
                public void onDownloadUpdate(ATAdInfo atAdInfo, long l, long l1, String s, String s1) {

                }

                @Override
                public void onDownloadPause(ATAdInfo atAdInfo, long l, long l1, String s, String s1) {

                }

                @Override
                public void onDownloadFinish(ATAdInfo atAdInfo, long l, String s, String s1) {

                }

                @Override
                public void onDownloadFail(ATAdInfo atAdInfo, long l, long l1, String s, String s1) {

                }

                @Override
                public void onInstalled(ATAdInfo atAdInfo, String s, String s1) {

                }
            });
            // The renderer gets the close view and the download-confirm setting before
            // renderAdView uses it.
            NativeDemoRender nativeRender = new NativeDemoRender(activity);
            nativeRender.setCloseView(mCloseView);
            nativeRender.setWhetherSettingDownloadConfirmListener(false);

            nativeAd.renderAdView(anyThinkNativeAdView, nativeRender);

            // Added after rendering, so the close button is the last child and is drawn above the
            // rendered content.
            if (mCloseView != null) {
                anyThinkNativeAdView.addView(mCloseView);
            }

            // Registers the renderer's click view with the ad. Clicks then arrive in onAdClicked
            // above.
            nativeAd.prepare(anyThinkNativeAdView, nativeRender.getClickView(), null);

            // The show is recorded here, right after prepare, since onAdImpressed does nothing.
            RecordAd.record(activity, RecordAd.Type.Nat, RecordAd.Action.show);
            AdReqUtils.getInstance().setRecord(AdType.nativespot, AdType.show, null, null, placementId);
        }
    }

    /**
     * Every step is guarded by a null check, so calling it before any load, or twice, only repeats
     * the null assignments.
     */
    public void destory() {
        if (anyThinkNativeAdView != null) {
            anyThinkNativeAdView.destory();
            anyThinkNativeAdView = null;
        }
        if (mNativeAd != null) {
            mNativeAd.destory();
            mNativeAd = null;
        }
        if (layout != null) {
            layout.removeAllViews();
            // Detaches the overlay from the activity's content view so it stops covering the
            // screen.
            if (layout.getParent() != null) {
                ((ViewGroup) layout.getParent()).removeView(layout);
            }
            layout = null;
            mCloseView = null;
        }
        // Lets go of the activity, so a finished one is not kept; a load still pending finds no
        // ad to show.
        atNatives = null;
        activity = null;
    }

    public int dip2px(float dpValue) {
        // Throws a NullPointerException when activity is null, that is before load() or after
        // destory().
        final float scale = activity.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel. For example, 10 dp at density 2.625 gives 26.25 + 0.5 =
        // 26.75, which becomes 26.
        return (int) (dpValue * scale + 0.5f);
    }

}
