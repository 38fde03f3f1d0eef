/*
 * Delivers banner, splash and interstitial ads through loader objects created on first use and
 * then reused, taking placement IDs from the ID model looked up under TAG. init must be called
 * first, since the loaders are built with the stored Activity and showSplash starts an activity
 * from it. closeBanner does nothing until showBanner has created the banner loader.
 */
package com.callevex.manager;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.game.main.CmgameApplication;
import com.callevex.manager.topon.BannerLoader;
import com.callevex.manager.topon.InterLoader;
import com.callevex.manager.topon.SplashLoader;
import com.callevex.sdk.Configure;

public class TopOnSdk implements ISdk{
	private static TopOnSdk topOnSdk;
	/**
	 * Computed once when the class initialises, from whatever CmgameApplication.mContext holds at
	 * that moment; TopOnNativeSdk also uses this value as its lookup key.
	 */
	public static String TAG = Configure.getMetaByKey(CmgameApplication.mContext,"UMENG_CHANNEL");
	private Activity activity;
	private BannerLoader bannerLoader;// banner
	private InterLoader interLoader;// 插屏
	
	public static TopOnSdk getInstance() {
		if(topOnSdk == null) topOnSdk = new TopOnSdk();
		return topOnSdk;
	}

	@Override
	public void init(Activity mactivity) {
		this.activity = mactivity;
	}

	@Override
	public void showBanner(ViewGroup mviewGroup) {
		if (bannerLoader == null) {
			bannerLoader = new BannerLoader(activity);
		}
		bannerLoader.load(mviewGroup,Configure.getIdModel(TAG).getBid());
	}

	@Override
	public void closeBanner(ViewGroup mviewGroup) {
		if(bannerLoader != null)
			bannerLoader.destory(mviewGroup);
	}

	@Override
	public void showSplash(ViewGroup mviewGroup) {
		Intent intent = new Intent(activity, SplashLoader.class);
		intent.putExtra("type", 1);
		activity.startActivity(intent);
	}

	@Override
	public void showSpot(ViewGroup mviewGroup) {
		// The loader is built once with the Activity current at first use, so later init calls do
		// not change the Activity it holds.
		if (interLoader == null) {
			interLoader = new InterLoader(activity);
		}
		interLoader.load(Configure.getIdModel(TAG).getSpoid());
	}

	@Override
	public void loadSpot() {
		
	}

	@Override
	public void onDestory() {
	}

}
