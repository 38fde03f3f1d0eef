package com.game.main;

import android.app.Application;
import android.content.Context;

public class CmgameApplication extends Application {
	/** The application, for code that has no context of its own. Set in onCreate. */
	public static Context mContext;

	@Override
	public void onCreate() {
		super.onCreate();
		mContext = this;
	}
}
