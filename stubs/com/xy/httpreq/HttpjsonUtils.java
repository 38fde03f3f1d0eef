/*
 * Stand-in for the ad statistics library's online switches, whose server can't be had: a switch
 * is read from the app's meta-data, where 1 is on.
 */
package com.xy.httpreq;

import com.callevex.sdk.Configure;
import com.game.main.CmgameApplication;

public class HttpjsonUtils {
    private static HttpjsonUtils instance;

    public static synchronized HttpjsonUtils getInstance() {
        if (instance == null) {
            instance = new HttpjsonUtils();
        }
        return instance;
    }

    public boolean getCrossSwitch(String key) {
        return Configure.getInt(CmgameApplication.mContext, key) == 1;
    }
}
