/*
 * Shows a standard banner in a caller-supplied container, recording request, show, click and
 * failure events and, when loading fails and the server switch allows it, opening a
 * cross-promotion banner instead. load tears down any previous banner, builds a new one sized from
 * screen width or a configured height, attaches it and starts loading. On close, the banner is
 * detached and a delayed runnable re-adds it to the last container; destory cancels that runnable.
 */
package com.callevex.manager.topon;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.callevex.cross.BannerCrossView;
import com.callevex.manager.RecordAd;
import com.callevex.sdk.Configure;
import com.callevex.util.Utils;
import com.xy.httpreq.AdReqUtils;
import com.xy.httpreq.AdType;
import com.xy.httpreq.HttpjsonUtils;

public class BannerLoader {
    private Activity activity;
    private ATBannerView mBannerView;
    private ViewGroup mviewGroup;
    
    /**
     * Bound to the looper of the thread that constructs the loader, so the re-add runs on that
     * thread.
     */
    Handler handler = new Handler();
    // 关闭后延时重新把banner加回容器
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Drops any other pending posts of this runnable, so one re-add happens even if close
            // fired more than once.
            if (handler != null) {
                handler.removeCallbacks(runnable);
            }
            if (mviewGroup != null && mBannerView != null) {
                mviewGroup.addView(mBannerView);
            }
        }
    };
    
    public BannerLoader(Activity activity) {
        this.activity = activity;
    }

    public void load(ViewGroup mviewGroup, String bannerid) {
        this.mviewGroup = mviewGroup;
        // Destroys the previous banner and empties the container, so repeated calls never stack
        // banners; any other children of the container are removed too.
        destory(mviewGroup);
    	BannerCrossView.getInstance(activity).closeBannerCross();
    	
    	mBannerView = new ATBannerView(activity);
    	mBannerView.setPlacementId(bannerid);
        // Default height keeps a 6.4:1 width ratio, e.g. 1080 px wide gives 168 px; a bannerh
        // setting of 1 or more replaces it.
        int mHeight = (int)(activity.getResources().getDisplayMetrics().widthPixels / 6.4f);
        if (Configure.getInt(activity, "bannerh") >= 1) {
        	mHeight = Utils.dpAdapt(activity, Configure.getInt(activity, "bannerh"), 360.0f);
		}
        FrameLayout.LayoutParams layoutParams =  new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, mHeight);
        mBannerView.setLayoutParams(layoutParams);
        mviewGroup.addView(mBannerView);
        mBannerView.setBannerAdListener(new ATBannerListener() {
            @Override
            public void onBannerLoaded() {
            }

            @Override
            public void onBannerFailed(AdError adError) {
            	Log.e("=====系统banner错误", "onAdFailed" + adError.toString());
            	RecordAd.record(activity, RecordAd.Type.Banner, RecordAd.Action.fail);
            	// 打开交叉推广
            	if (HttpjsonUtils.getInstance().getCrossSwitch("bannerPlay"))BannerCrossView.getInstance(activity).showBannerCross();
            }

            @Override
            public void onBannerClicked(ATAdInfo adInfo) {
            	RecordAd.record(activity, RecordAd.Type.Banner, RecordAd.Action.click);
            	//上报广告位的点击数  
            	AdReqUtils.getInstance().setRecord(AdType.banner,AdType.onclick,AdType.unknown,null,bannerid);
            }

            @Override
            public void onBannerShow(ATAdInfo adInfo) {
            	RecordAd.record(activity, RecordAd.Type.Banner, RecordAd.Action.show);
            	//上报广告位的展示数  
            	AdReqUtils.getInstance().setRecord(AdType.banner,AdType.show,AdType.unknown,null,bannerid);
            }

            @Override
            public void onBannerClose(ATAdInfo adInfo) {
            	if(mBannerView != null && mBannerView.getParent() != null){
            		((ViewGroup)mBannerView.getParent()).removeView(mBannerView);
            	}
            	 // A refTime below 1 falls back to 15 seconds; e.g. refTime 30 re-adds the banner
            	 // after 30000 ms.
            	 int mRefTime = Configure.getInt(activity, "refTime") < 1?15:Configure.getInt(activity, "refTime");
                 if (handler != null)handler.postDelayed(runnable, mRefTime*1000);
            }

            @Override
            public void onBannerAutoRefreshed(ATAdInfo adInfo) {
            }

            @Override
            public void onBannerAutoRefreshFail(AdError adError) {
            }
        });
        if (mBannerView != null) {
        	mBannerView.loadAd();
        }
        RecordAd.record(activity, RecordAd.Type.Banner, RecordAd.Action.req);
      //上报广告位的请求数  
      	AdReqUtils.getInstance().setRecord(AdType.banner,AdType.request,AdType.unknown,null,bannerid);
    }
    
    /**
     * Cancels the pending re-add first, then detaches and destroys the banner and empties the
     * given container; nulling the field makes a later runnable run find nothing to add.
     */
    public void destory(ViewGroup mviewGroup){
    	if (handler != null)handler.removeCallbacks(runnable);
    	if (mBannerView != null) {
    		if(mBannerView.getParent()!= null){
    			((ViewGroup)mBannerView.getParent()).removeView(mBannerView);
    		}
    		mBannerView.destroy();
		}
    	if (mviewGroup != null) {
    		mviewGroup.removeAllViews();
		}
        mBannerView = null;
    }

}
