/*
 * Wraps Zoom SDK start-up in one lazily created shared object. Each initSDK and initZMSDK overload
 * builds ZoomSDKInitParams from ZoomConstants and ends in the params overload. That overload keeps
 * the caller's listener and registers this object as the SDK's listener. The SDK then reports back
 * through onZoomSDKInitializeResult, which logs the codes and forwards them to the kept listener.
 * switchDomain changes the SDK domain and then authenticates, and reset drops the kept listener.
 */
package com.norvotia.reactModule.zoom;

import android.content.Context;
import android.util.Log;

import com.zipow.videobox.ptapp.PTApp;

import us.zoom.sdk.ZoomSDK;
import us.zoom.sdk.ZoomSDKInitParams;
import us.zoom.sdk.ZoomSDKInitializeListener;

public class  InitAuthSDKHelper implements ZoomSDKInitializeListener {

    private static final String TAG = "InitAuthSDKHelper";

    private ZoomSDK zoomSDK;

    /**
     * Created on the first getInstance call and shared by every later caller; the synchronized
     * getter keeps two threads from each creating one.
     */
    private static InitAuthSDKHelper mInitAuthSDKHelper;

    /**
     * Receives the forwarded init result. It stays set across calls until a later initSDK passes a
     * different non-null listener or reset clears it.
     */
    private ZoomSDKInitializeListener mInitAuthSDKCallback;

    private InitAuthSDKHelper() {
        zoomSDK = ZoomSDK.getInstance();
    }

    public static synchronized InitAuthSDKHelper getInstance() {
        if (mInitAuthSDKHelper == null) {
            mInitAuthSDKHelper = new InitAuthSDKHelper();
        }
        return mInitAuthSDKHelper;
    }

    /**
     * Uses the first key, secret and domain set from ZoomConstants; initZMSDK below differs only
     * in using the zm-prefixed set.
     */
    public void initSDK(Context context, ZoomSDKInitializeListener listener) {
        initSDK(context, ZoomConstants.sdkKey, ZoomConstants.sdkSecret, ZoomConstants.domain, listener);
    }

    public void initZMSDK(Context context, ZoomSDKInitializeListener listener) {
        initSDK(context, ZoomConstants.zmSdkKey, ZoomConstants.zmSdkSecret, ZoomConstants.zmDomain, listener);
    }

    public void initSDK(Context context, String sdkkey, String sdkSecret, String domain, ZoomSDKInitializeListener listener) {
        ZoomSDKInitParams params = new ZoomSDKInitParams();
        params.appKey = sdkkey;
        params.appSecret = sdkSecret;
        params.enableLog = ZoomConstants.enableLog;
        params.logSize = ZoomConstants.logSize;
        params.domain = domain;
        params.videoRawDataMemoryMode = ZoomConstants.videoRawDataMemoryMode;
        initSDK(context, params, listener);
    }

    /**
     * Initialize Zoom SDK
     *
     * @param context    Application context.
     * @param params    ZoomSDKInitParams.
     *
     */
    public void initSDK(Context context, ZoomSDKInitParams params, ZoomSDKInitializeListener listener) {
        // A null listener leaves the previously kept one in place, so an earlier caller still gets
        // this call's result.
        if (null != listener) {
            mInitAuthSDKCallback = listener;
        }
        // This object, not the caller's listener, is handed to the SDK, so results always pass
        // through onZoomSDKInitializeResult first.
        zoomSDK.initialize(context, this, params);
    }

    @Override
    public void onZoomSDKInitializeResult(int errorCode, int internalErrorCode) {
        Log.i(TAG, "onZoomSDKInitializeResult, errorCode=" + errorCode + ", internalErrorCode=" + internalErrorCode);
        if (null != mInitAuthSDKCallback) {
            mInitAuthSDKCallback.onZoomSDKInitializeResult(errorCode, internalErrorCode);
        }
    }


    public Boolean switchDomain(Context context, String domain, String tk, String zak, Boolean force) {
        Boolean switchResult = zoomSDK.switchDomain(domain, force);
        // The && short-circuits, so sdk_Auth runs only when the domain switch returned true;
        // otherwise the method returns false without authenticating.
        return switchResult && PTApp.getInstance().sdk_Auth(tk, zak, null);
    }
    @Override
    public void onZoomAuthIdentityExpired() {
        Log.e(TAG, "onZoomAuthIdentityExpired in init");
    }


    public void reset() {
        // After this call, init results are still logged but no longer forwarded.
        mInitAuthSDKCallback = null;
    }
}
