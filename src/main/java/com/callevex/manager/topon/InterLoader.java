/*
 * Requests and shows an interstitial for a given placement, recording request, ready, show, click
 * and failure events and, when loading fails and the server switch allows it, opening a
 * cross-promotion interstitial instead. Each load call builds a new interstitial object and
 * listener; if that object reports a ready ad it is shown at once, otherwise a load starts and is
 * counted as a request. After an ad closes, the listener starts another load.
 */
package com.callevex.manager.topon;

import android.app.Activity;
import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.callevex.cross.SpotsCrossView;
import com.callevex.manager.RecordAd;
import com.xy.httpreq.AdReqUtils;
import com.xy.httpreq.AdType;
import com.xy.httpreq.HttpjsonUtils;

public class InterLoader {
    private Activity activity;
    private ATInterstitial mInterstitialAd;// 插屏

    public InterLoader(Activity activity) {
        this.activity = activity;
    }
    public void load(final String interid) {
    	// Because the field is replaced on each call, the close callback reloads whichever
    	// interstitial was created most recently.
    	mInterstitialAd = new ATInterstitial(activity,interid);
        mInterstitialAd.setAdListener(new ATInterstitialListener() {
            @Override
            public void onInterstitialAdLoaded() {
            	RecordAd.record(activity, RecordAd.Type.Spot, RecordAd.Action.ready);
            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
            	Log.e("=====系统插屏错误", "onAdFailed" + adError.toString());
            	RecordAd.record(activity, RecordAd.Type.Spot, RecordAd.Action.fail);
            	// 打开交叉推广
            	if (HttpjsonUtils.getInstance().getCrossSwitch("morePlay"))SpotsCrossView.getInstance(activity).showSpotsCross();
            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo adInfo) {
            	RecordAd.record(activity, RecordAd.Type.Spot, RecordAd.Action.click);
            	//上报广告位的点击数  
            	AdReqUtils.getInstance().setRecord(AdType.spot,AdType.onclick,AdType.unknown,null,interid);
            }

            @Override
            public void onInterstitialAdShow(ATAdInfo adInfo) {
              	RecordAd.record(activity, RecordAd.Type.Spot, RecordAd.Action.show); 
              	AdReqUtils.getInstance().setRecord(AdType.spot,AdType.show,AdType.unknown,null,interid);
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo adInfo) {
            	// This reload is not recorded as a request, and the ad it fetches is not shown
            	// until load is called again.
            	mInterstitialAd.load();
            }

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo entity) {
            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo entity) {
            }

            @Override
            public void onInterstitialAdVideoError(AdError adError) {
            }

        });
        // When no ad is ready, nothing shows on this call: onInterstitialAdLoaded only records
        // readiness, so the fetched ad appears on a later load call.
        if (mInterstitialAd.isAdReady()) {
            mInterstitialAd.show(activity);
        } else {
            mInterstitialAd.load();
            RecordAd.record(activity, RecordAd.Type.Spot, RecordAd.Action.req);
          	//上报广告位的请求数 
            AdReqUtils.getInstance().setRecord(AdType.spot,AdType.request,AdType.unknown,null,interid);
        }
    }
}
