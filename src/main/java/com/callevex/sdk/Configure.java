package com.callevex.sdk;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.game.main.CmgameApplication;

import org.json.JSONObject;

import java.io.InputStream;
import java.util.Scanner;

/**
 * The app's settings: the manifest's meta-data and the ad ids of each channel.
 */
public class Configure {
	private static JSONObject channels;

	public static Object getMetaByKeyO(Context context, String key) {
		try {
			Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
			return metaData == null ? null : metaData.get(key);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public static String getMetaByKey(Context context, String key) {
		Object value = getMetaByKeyO(context, key);
		return value == null ? null : value.toString();
	}

	/** The meta-data int, 0 when absent. */
	public static int getInt(Context context, String key) {
		Object value = getMetaByKeyO(context, key);
		return value instanceof Integer ? (Integer) value : 0;
	}

	/** Whether the splash ad shows at launch. */
	public static boolean isOpenIndex(Context context) {
		return getInt(context, "openIndex") == 1;
	}

	/** The channel's ad ids, from assets/ids.json, read once. */
	public static IdModel getIdModel(String channel) {
		if (channels == null) {
			try (InputStream in = CmgameApplication.mContext.getAssets().open("ids.json")) {
				channels = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
			} catch (Exception e) {
				throw new IllegalStateException("assets/ids.json can't be read", e);
			}
		}
		JSONObject ids = channels.optJSONObject(channel);
		return new IdModel(ids == null ? new JSONObject() : ids);
	}
}
