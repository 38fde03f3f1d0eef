/*
 * Routes banner, splash and interstitial requests to native-ad loaders, using the native placement
 * ID from the ID model looked up under TopOnSdk.TAG. init must run before any show call, because
 * each show method passes or starts from the stored Activity. Banner and interstitial requests are
 * skipped when that ID is null or empty, while showSplash launches SplashLoader unconditionally.
 */
package com.callevex.manager;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.callevex.manager.topon.BannerNativeLoader;
import com.callevex.manager.topon.NativeLoader;
import com.callevex.manager.topon.SplashLoader;
import com.callevex.sdk.Configure;

public class TopOnNativeSdk implements ISdk{
	private static TopOnNativeSdk topOnNativeSdk;
	private Activity activity;
	
	/**
	 * Lazily creates one shared instance, so the Activity stored by init is the one every later
	 * caller uses.
	 */
	public static TopOnNativeSdk getInstance() {
		if(topOnNativeSdk == null) topOnNativeSdk = new TopOnNativeSdk();
		return topOnNativeSdk;
	}

	@Override
	public void init(Activity mactivity) {
		this.activity = mactivity;
	}

	@Override
	public void showBanner(ViewGroup mviewGroup) {
		String nativeid = Configure.getIdModel(TopOnSdk.TAG).getNativeid();
		if(nativeid != null && !nativeid.equals(""))
			BannerNativeLoader.getInstance().load(activity,mviewGroup,nativeid);
	}

	@Override
	public void closeBanner(ViewGroup mviewGroup) {
		BannerNativeLoader.getInstance().destory(mviewGroup);
	}

	@Override
	public void showSplash(ViewGroup mviewGroup) {
		Intent intent = new Intent(activity, SplashLoader.class);
		intent.putExtra("type", 1);
		activity.startActivity(intent);
	}

	@Override
	public void showSpot(ViewGroup mviewGroup) {
		String nativeid = Configure.getIdModel(TopOnSdk.TAG).getNativeid();
		if(nativeid != null && !nativeid.equals(""))
		NativeLoader.getInstance().load(activity,nativeid);
	}

	@Override
	public void loadSpot() {
		
	}

	@Override
	public void onDestory() {
		NativeLoader.getInstance().destory();
	}

}
