/*
 * Shows a native banner in a caller-supplied container, keeping it hidden until an ad loads, then
 * revealing it and adding a small close button that empties the container when tapped. Each load
 * call builds a fresh banner view and listener and counts request, ready, show, click and failure
 * events through RecordAd and AdReqUtils. The shared instance holds no state: the Activity,
 * container and ID travel through parameters and variables captured by the listener, and destory
 * just clears every child of the container.
 */
package com.callevex.manager.topon;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.nativead.banner.api.ATNativeBannerConfig;
import com.anythink.nativead.banner.api.ATNativeBannerListener;
import com.anythink.nativead.banner.api.ATNativeBannerSize;
import com.anythink.nativead.banner.api.ATNativeBannerView;
import com.callevex.manager.RecordAd;
import com.callevex.util.Utils;
import com.xy.httpreq.AdReqUtils;
import com.xy.httpreq.AdType;

/**
 * 
 * 原生banner
 *
 */
public class BannerNativeLoader {
    private static BannerNativeLoader bannerNativeLoader;

    /**
     * Synchronized lazy creation, so concurrent first calls still receive one instance.
     */
    public static synchronized BannerNativeLoader getInstance() {
        if (bannerNativeLoader == null) {
            bannerNativeLoader = new BannerNativeLoader();
        }
        return bannerNativeLoader;
    }
    
    public void load(final Activity activity, final ViewGroup viewGroup, final String nativeid){
    	ATNativeBannerView bannerView = new ATNativeBannerView(activity);
        ATNativeBannerConfig bannerConfig = new ATNativeBannerConfig();
        // Ad size and a black call-to-action background go into the config before it is applied;
        // the view itself is then given full width and a 75 dp height.
        bannerConfig.bannerSize = ATNativeBannerSize.BANNER_SIZE_640x150;
        bannerConfig.ctaBgColor = Color.BLACK;
        bannerView.setBannerConfig(bannerConfig);
        bannerView.setUnitId(nativeid);
        // Stays GONE until onAdLoaded, so a failed load leaves an invisible, empty view in the
        // container.
        bannerView.setVisibility(View.GONE);
        // 75 dp becomes 225 px at density 3.0 (225.5 truncated by dip2px).
        LinearLayout.LayoutParams mlayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip2px(activity, 75));
        bannerView.setBackgroundColor(Color.WHITE);
        viewGroup.addView(bannerView, mlayout );
        bannerView.setAdListener(new ATNativeBannerListener() {
            @Override
            public void onAdLoaded() {
            	// The close button is added only after a successful load, so no close control
            	// appears for an ad that never arrives.
            	addCloseView(activity,viewGroup);
            	bannerView.setVisibility(View.VISIBLE);
            	RecordAd.record(activity, RecordAd.Type.Banner, RecordAd.Action.ready);
            }

            @Override
            public void onAdError(String s) {
            	Log.e("=====原生banner错误", "onAdFailed" + s);
            	RecordAd.record(activity, RecordAd.Type.Banner, RecordAd.Action.fail);
            }

            @Override
            public void onAdClick(ATAdInfo entity) {
            	RecordAd.record(activity, RecordAd.Type.Banner, RecordAd.Action.click);
            	//上报广告位的点击数  
            	AdReqUtils.getInstance().setRecord(AdType.nativebanner,AdType.onclick,null,null,nativeid);
            }

            @Override
            public void onAdClose() {
            	Log.i("BannerActivity", "640---onAdClose----");
            }

            @Override
            public void onAdShow(ATAdInfo entity) {
            	RecordAd.record(activity, RecordAd.Type.Banner, RecordAd.Action.show);
            	//上报广告位的展示数  
            	AdReqUtils.getInstance().setRecord(AdType.nativebanner,AdType.show,null,null,nativeid);
            }

            @Override
            public void onAutoRefresh(ATAdInfo entity) {

            }

            @Override
            public void onAutoRefreshFail(String s) {

            }
        });

        // The request is counted as soon as loading starts, whether or not an ad ever arrives.
        bannerView.loadAd(null);
        RecordAd.record(activity, RecordAd.Type.Banner, RecordAd.Action.req);
      //上报广告位的请求数  
      	AdReqUtils.getInstance().setRecord(AdType.nativebanner,AdType.request,null,null,nativeid);
    } 

    private void addCloseView(Activity activity, ViewGroup viewGroup) {
    	ImageView image = new ImageView(activity);
    	image.setImageResource(Utils.getDrawableId(activity, "gdt_bnclose"));
    	// An 18 dp square with 4 dp top and right padding, e.g. 54 px and 12 px at density 3.0;
    	// ALIGN_PARENT_RIGHT only takes effect when the container is a RelativeLayout.
    	int closeSize = dip2px(activity, 18);
    	int padding = dip2px(activity, 4);
    	image.setPadding(0, padding, padding, 0);
    	RelativeLayout.LayoutParams mlayout = new RelativeLayout.LayoutParams(closeSize, closeSize);
    	mlayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    	viewGroup.addView(image,mlayout);
    	image.setOnClickListener(new View.OnClickListener() {
    		
    		@Override
    		public void onClick(View v) {
    			// Tapping close removes every child of the container, including the banner view
    			// and this button.
    			destory(viewGroup);
    		}
    	});
    }
    
    public int dip2px(Context context, float dpValue) {  
        final float scale = context.getResources().getDisplayMetrics().density;  
        // Adding 0.5 before truncating rounds positive values to nearest, e.g. 75 dp at density
        // 1.5 is 112.5 + 0.5 = 113 px.
        return (int) (dpValue * scale + 0.5f);  
    }  
    public void destory(ViewGroup viewGroup){
    	if (viewGroup != null) {
    		viewGroup.removeAllViews();
		}
    }
}
