/*
 * Shows a blue 280 by 200 dp "More games" panel in a new dialog over the cached activity. A 24 dp
 * close image is pinned to the panel's top right and dismisses the dialog. As with the banner, one
 * instance is cached for one activity and is replaced when another activity asks.
 */
package com.callevex.cross;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.callevex.util.Utils;

/**
 * Cross promotion in the interstitial's place: a dialog over the latest activity.
 */
public class SpotsCrossView {
	private static SpotsCrossView instance;
	private final Activity activity;

	private SpotsCrossView(Activity activity) {
		this.activity = activity;
	}

	public static SpotsCrossView getInstance(Activity activity) {
		if (instance == null || instance.activity != activity) {
			instance = new SpotsCrossView(activity);
		}
		return instance;
	}

	public void showSpotsCross() {
		// Nothing guards repeats here, unlike the banner: each call builds and shows one more
		// dialog.
		final Dialog dialog = new Dialog(activity);
		// Sizes below are dp times density. On a density of 2 the panel is 560 by 400 px and the
		// close image is 48 px square.
		float density = activity.getResources().getDisplayMetrics().density;
		FrameLayout panel = new FrameLayout(activity);
		TextView text = new TextView(activity);
		text.setText("More games");
		text.setGravity(Gravity.CENTER);
		text.setTextColor(Color.WHITE);
		text.setBackgroundColor(Color.rgb(0x15, 0x65, 0xc0));
		panel.addView(text, new FrameLayout.LayoutParams((int) (280 * density), (int) (200 * density)));
		ImageView close = new ImageView(activity);
		// The drawable is found by its name at run time; Utils gives 0 when no drawable has that
		// name.
		close.setImageResource(Utils.getDrawableId(activity, "gdt_bnclose"));
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		int size = (int) (24 * density);
		panel.addView(close, new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.RIGHT));
		dialog.setContentView(panel);
		dialog.show();
	}
}
