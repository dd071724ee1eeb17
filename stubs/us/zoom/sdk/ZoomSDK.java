// Stand-in for the Zoom Meeting SDK (not served here): a plain in-memory meeting and sign-in service.
package us.zoom.sdk;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class ZoomSDK {
    private static final ZoomSDK instance = new ZoomSDK();
    /** The params of the last initialize, and the auth listeners since then. */
    public ZoomSDKInitParams initParams;
    public final List<ZoomSDKAuthenticationListener> authListeners = new ArrayList<>();
    private MeetingService meetingService;
    private MeetingSettingsHelper meetingSettingsHelper;
    private boolean loggedIn;

    public static ZoomSDK getInstance() {
        return instance;
    }

    /** Starts the SDK anew: it refuses (code 1) an empty key, secret or domain, else reports 0. */
    public void initialize(Context context, ZoomSDKInitializeListener listener, ZoomSDKInitParams params) {
        initParams = params;
        meetingService = null;
        meetingSettingsHelper = null;
        loggedIn = false;
        authListeners.clear();
        if (TextUtils.isEmpty(params.appKey) || TextUtils.isEmpty(params.appSecret) || TextUtils.isEmpty(params.domain)) {
            listener.onZoomSDKInitializeResult(1, 0);
            return;
        }
        meetingService = new MeetingService();
        meetingSettingsHelper = new MeetingSettingsHelper();
        listener.onZoomSDKInitializeResult(0, 0);
    }

    public boolean isInitialized() {
        return meetingService != null;
    }

    public MeetingService getMeetingService() {
        return meetingService;
    }

    public MeetingSettingsHelper getMeetingSettingsHelper() {
        return meetingSettingsHelper;
    }

    public boolean switchDomain(String domain, boolean force) {
        return isInitialized();
    }

    public void addAuthenticationListener(ZoomSDKAuthenticationListener listener) {
        authListeners.add(listener);
    }

    /** 0 for a non-empty email and password once initialized, else 1; the auth listeners are told. */
    public int loginWithZoom(String email, String password) {
        int result = isInitialized() && !TextUtils.isEmpty(email) && !TextUtils.isEmpty(password) ? 0 : 1;
        loggedIn |= result == 0;
        for (ZoomSDKAuthenticationListener listener : authListeners) {
            listener.onZoomSDKLoginResult(result);
        }
        return result;
    }

    public boolean logoutZoom() {
        boolean wasLoggedIn = loggedIn;
        loggedIn = false;
        for (ZoomSDKAuthenticationListener listener : authListeners) {
            listener.onZoomSDKLogoutResult(wasLoggedIn ? 0 : 1);
        }
        return wasLoggedIn;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }
}
