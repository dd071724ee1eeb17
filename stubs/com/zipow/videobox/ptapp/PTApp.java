// Stand-in for the Zoom Meeting SDK's PTApp (not served here): it takes any non-empty token pair.
package com.zipow.videobox.ptapp;

import android.text.TextUtils;

public class PTApp {
    private static final PTApp instance = new PTApp();

    public static PTApp getInstance() {
        return instance;
    }

    public boolean sdk_Auth(String token, String zak, String userName) {
        return !TextUtils.isEmpty(token) && !TextUtils.isEmpty(zak);
    }
}
