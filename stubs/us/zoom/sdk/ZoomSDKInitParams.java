// Stand-in for the Zoom Meeting SDK (not served here): a plain in-memory meeting and sign-in service.
package us.zoom.sdk;

public class ZoomSDKInitParams {
    public String appKey;
    public String appSecret;
    public String domain;
    public boolean autoRetryVerifyApp;
    public boolean enableLog;
    public int logSize;
    public ZoomSDKRawDataMemoryMode audioRawDataMemoryMode;
    public ZoomSDKRawDataMemoryMode videoRawDataMemoryMode;
    public ZoomSDKRawDataMemoryMode shareRawDataMemoryMode;
}
