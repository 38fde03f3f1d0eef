package com.callevex.sdk;

import org.json.JSONObject;

/**
 * One channel's ad ids from assets/ids.json. An id that the file lacks is null.
 */
public class IdModel {
	private final JSONObject ids;

	IdModel(JSONObject ids) {
		this.ids = ids;
	}

	public String getAppid() {
		return ids.optString("appid", null);
	}

	public String getBid() {
		return ids.optString("bid", null);
	}

	public String getSpoid() {
		return ids.optString("spoid", null);
	}

	public String getSpsid() {
		return ids.optString("spsid", null);
	}

	public String getNativeid() {
		return ids.optString("nativeid", null);
	}
}
