/*
 * Holds the fixed values that InitAuthSDKHelper copies into ZoomSDKInitParams: two key, secret and
 * domain sets, one used by initSDK and one by initZMSDK, plus logging and raw-data memory settings
 * shared by both.
 */
package com.norvotia.reactModule.zoom;

import us.zoom.sdk.ZoomSDKRawDataMemoryMode;

public class ZoomConstants {
    /**
     * Replace with your SDK key
     */
    public static final String sdkKey = "YOUR_SDK_KEY";

    /**
     * Replace with your SDK secret
     */
    public static final String sdkSecret = "YOUR_SDK_SECRET";

    public static final String zmSdkKey = "YOUR_ZM_SDK_KEY";

    public static final String zmSdkSecret = "YOUR_ZM_SDK_SECRET";

    public static final boolean enableLog = true;

    /**
     * Passed unchanged as ZoomSDKInitParams.logSize for both sets.
     */
    public static final int logSize = 50;

    public static final String domain = "zoom.us";

    public static final String zmDomain = "meeting.zomo.com.cn";

    public static final ZoomSDKRawDataMemoryMode videoRawDataMemoryMode = ZoomSDKRawDataMemoryMode.ZoomSDKRawDataMemoryModeStack;

}
