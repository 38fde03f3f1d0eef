/*
 * Reads and writes the privacy consent as a boolean under "isAgreeProtocol" through SpUtils, false
 * until set. getInstance builds a new object on each call, and the context is the only state it
 * holds.
 */
package com.callevex.protocol;

import android.content.Context;

import com.xy.utils.SpUtils;

/**
 * Keeps the user's answer to the privacy agreement.
 */
public class SharedInfoService {
	private final Context context;

	private SharedInfoService(Context context) {
		this.context = context;
	}

	public static SharedInfoService getInstance(Context context) {
		return new SharedInfoService(context);
	}

	public boolean getIsAgreeProtocol() {
		return (boolean) SpUtils.getKey(context, "isAgreeProtocol", false);
	}

	public void setIsAgreeProtocl(boolean agree) {
		SpUtils.put(context, "isAgreeProtocol", agree);
	}
}
