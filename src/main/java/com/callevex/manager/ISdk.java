package com.callevex.manager;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * What the game calls to show ads, whichever ad setup serves them.
 */
public interface ISdk {
	void init(Activity mactivity);

	void showBanner(ViewGroup mviewGroup);

	void closeBanner(ViewGroup mviewGroup);

	void showSplash(ViewGroup mviewGroup);

	void showSpot(ViewGroup mviewGroup);

	void loadSpot();

	void onDestory();
}
