/*
 * Stand-in for the Huawei ads SDK's HiAd, which Maven Central does not serve. It only keeps the
 * user's choice from enableUserInfo, so that the consent dialog can run without the SDK.
 */
package com.huawei.openalliance.ad.inter;

import android.content.Context;

public class HiAd {
    private static HiAd instance;
    private boolean userInfoEnabled;

    public static synchronized HiAd getInstance(Context context) {
        if (instance == null) {
            instance = new HiAd();
        }
        return instance;
    }

    public void enableUserInfo(boolean enable) {
        userInfoEnabled = enable;
    }
}
