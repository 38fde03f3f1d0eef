package com.callevex.manager;

import android.content.Context;

import com.xy.utils.SpUtils;

/**
 * Counts each ad event on the device, under "<Type>_<Action>", such as "Banner_show".
 */
public class RecordAd {
	public enum Type { Banner, Spot, Splash, Nat }

	public enum Action { req, ready, fail, show, click }

	public static void record(Context context, Type type, Action action) {
		String key = type + "_" + action;
		SpUtils.put(context, key, (int) SpUtils.getKey(context, key, 0) + 1);
	}
}
