package com.callevex.util;

import android.content.Context;

public class Utils {
	/** A drawable's id by its name, 0 when there is none. */
	public static int getDrawableId(Context context, String name) {
		return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
	}

	/** value, given for a screen base px wide, scaled to this screen's width. */
	public static int dpAdapt(Context context, int value, float base) {
		return (int) (value * context.getResources().getDisplayMetrics().widthPixels / base);
	}
}
