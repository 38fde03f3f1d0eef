/*
 * Adds a green "More games" strip, as tall as the default banner, along the bottom of an
 * activity's content, and removes it again. One instance is cached for one activity, and
 * getInstance replaces it when a different activity asks. So show and close must go through the
 * same activity for close to find the strip.
 */
package com.callevex.cross;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Cross promotion in the banner's place, at the bottom of the latest activity.
 */
public class BannerCrossView {
	private static BannerCrossView instance;
	private final Activity activity;
	private TextView banner;

	private BannerCrossView(Activity activity) {
		this.activity = activity;
	}

	public static BannerCrossView getInstance(Activity activity) {
		// The activities are compared by identity. When another activity asks, the old instance is
		// dropped, and a strip it showed stays on its activity.
		if (instance == null || instance.activity != activity) {
			instance = new BannerCrossView(activity);
		}
		return instance;
	}

	public void showBannerCross() {
		// A second show while the strip is up adds nothing.
		if (banner != null) {
			return;
		}
		banner = new TextView(activity);
		banner.setText("More games");
		banner.setGravity(Gravity.CENTER);
		banner.setTextColor(Color.WHITE);
		banner.setBackgroundColor(Color.rgb(0x2e, 0x7d, 0x32));
		// As high as the default banner: a 6.4:1 strip of the screen width.
		int height = (int) (activity.getResources().getDisplayMetrics().widthPixels / 6.4f);
		// For example, a screen 1080 px wide gives 1080 / 6.4 = 168.75, cut to a 168 px strip
		// pinned to the bottom of the content frame.
		activity.addContentView(banner, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height, Gravity.BOTTOM));
	}

	public void closeBannerCross() {
		if (banner != null) {
			((ViewGroup) banner.getParent()).removeView(banner);
			// Clearing the field lets the next show build a new strip.
			banner = null;
		}
	}
}
