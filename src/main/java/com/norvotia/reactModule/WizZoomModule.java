/*
 * Bridges the Zoom meeting SDK to JavaScript as the WizZoom module: JS calls initialize the SDK,
 * start, join, leave or return to meetings, log in and out, and query state, mostly answering
 * through callbacks. The module is also the SDK's initialize, meeting and authentication listener.
 * Initialization has to succeed first, because only onZoomSDKInitializeResult adds the meeting and
 * authentication listeners and applies meeting settings. Init results and meeting status changes
 * are re-emitted to JS as device events. Meeting options are built from props with static defaults
 * as fallback.
 */
package com.norvotia.reactModule;

import android.os.Handler;
import android.util.Log;

import com.norvotia.reactModule.zoom.InitAuthSDKHelper;
import com.norvotia.reactModule.zoom.JoinCustomMeetingOptions;
import com.norvotia.reactModule.zoom.JoinMeetingHelper;
import com.norvotia.reactModule.zoom.StartCustomMeetingOptions;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import us.zoom.sdk.JoinMeetingOptions;
import us.zoom.sdk.MeetingOptions;
import us.zoom.sdk.MeetingService;
import us.zoom.sdk.MeetingServiceListener;
import us.zoom.sdk.MeetingStatus;
import us.zoom.sdk.StartMeetingOptions;
import us.zoom.sdk.StartMeetingParams4NormalUser;
import us.zoom.sdk.ZoomSDK;
import us.zoom.sdk.ZoomSDKAuthenticationListener;
import us.zoom.sdk.ZoomSDKInitParams;
import us.zoom.sdk.ZoomSDKInitializeListener;
import us.zoom.sdk.ZoomSDKRawDataMemoryMode;

public class WizZoomModule extends ReactContextBaseJavaModule implements ZoomSDKInitializeListener, MeetingServiceListener, ZoomSDKAuthenticationListener {
    /**
     * Returned by getName; this is the name under which JS finds the module.
     */
    protected static final String NAME = "WizZoom";
    private static final String TAG = "WizZoomModule";
    private final ReactApplicationContext reactContext;
    /**
     * Captured once in the constructor and used by most methods.
     */
    private ZoomSDK zoomSDK;
    private Handler mHandler;
    /**
     * Static defaults shared by every instance. startMeeting and joinMeeting fall back to these
     * fields for any key missing from props.
     */
    private static StartCustomMeetingOptions startMeetingOptions = new StartCustomMeetingOptions();
    private static JoinCustomMeetingOptions joinCustomMeetingOptions = new JoinCustomMeetingOptions();
    /**
     * Overwritten by each joinMeeting call and readable from anywhere as a public static; empty
     * until the first join.
     */
    public static String zoomNickName = "";
    public static String zoomUserEmail = "";

    public WizZoomModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
        zoomSDK = ZoomSDK.getInstance();
    }

    @ReactMethod
    public void initSDK(ReadableMap props) {
        // Initializes the SDK with this module as the listener: the result reaches JS as the
        // onZoomSDKInitializeResult event. Then forwards domain, key and secret to switchDomain.
        InitAuthSDKHelper.getInstance().initSDK(reactContext, convertInitParams(props), this);
        InitAuthSDKHelper.getInstance().switchDomain(reactContext, props.getString("domain"), props.getString("sdkKey"), props.getString("sdkSecret"), true);
    }

    @ReactMethod
    public void startMeeting(ReadableMap props) {
        MeetingService meetingService = zoomSDK.getMeetingService();
        // When getMeetingService returns null the call does nothing, and JS receives no callback
        // or event.
        if (meetingService != null) {
            StartMeetingParams4NormalUser params = new StartMeetingParams4NormalUser();
            // Only the meeting number goes into params; display options come from
            // convertMeetingOptions with startMeetingOptions as the defaults, and the outcome
            // arrives later.
            params.meetingNo = props.getString("meetingNumber");
            // No callback: the outcome reaches JS through onMeetingStatusChanged.
            meetingService.startMeetingWithParams(reactContext, params, convertMeetingOptions(props, new StartMeetingOptions(), startMeetingOptions));
        }
    }

    @ReactMethod
    public void joinMeeting(String meetingNumber, String meetingPassword, String userName, String userMail, ReadableMap props, Callback callback) {
        // Name and email are stored before the join is attempted, so they stay set even when the
        // join fails.
        zoomNickName = userName;
        zoomUserEmail = userMail;
        JoinMeetingOptions optionsBuilder = convertMeetingOptions(props, new JoinMeetingOptions(), joinCustomMeetingOptions);

        // The callback receives joinMeetingWithNumber's return value as soon as it returns; later
        // status changes reach JS through onMeetingStatusChanged once listeners are registered.
        callback.invoke(JoinMeetingHelper.getInstance().joinMeetingWithNumber(reactContext, meetingNumber, meetingPassword,userName,optionsBuilder));
    }

    /**
     * Each option uses the value from props when the key is present, otherwise the given
     * default. custom_meeting_id is the exception: it falls back to an empty string.
     */
    private <T extends MeetingOptions> T convertMeetingOptions(ReadableMap props, T optionsBuilder, MeetingOptions defaults) {
        // Example: props {no_video: true} sets true regardless of defaults.no_video; props without
        // the key copy defaults.no_video.
        optionsBuilder.no_video = props.hasKey("no_video") ? props.getBoolean("no_video") : defaults.no_video;
        optionsBuilder.no_audio =  props.hasKey("no_audio") ? props.getBoolean("no_audio") : defaults.no_audio;
        optionsBuilder.no_invite =  props.hasKey("no_invite") ? props.getBoolean("no_invite") : defaults.no_invite;
        optionsBuilder.no_titlebar = props.hasKey("no_titlebar") ? props.getBoolean("no_titlebar") : defaults.no_titlebar;
        optionsBuilder.no_bottom_toolbar = props.hasKey("no_bottom_toolbar") ? props.getBoolean("no_bottom_toolbar") : defaults.no_bottom_toolbar;
        optionsBuilder.no_disconnect_audio = props.hasKey("no_disconnect_audio") ? props.getBoolean("no_disconnect_audio") : defaults.no_disconnect_audio;
        optionsBuilder.no_dial_in_via_phone = props.hasKey("no_dial_in_via_phone") ? props.getBoolean("no_dial_in_via_phone") : defaults.no_dial_in_via_phone;
        optionsBuilder.no_dial_out_to_phone = props.hasKey("no_dial_out_to_phone") ? props.getBoolean("no_dial_out_to_phone") : defaults.no_dial_out_to_phone;
        optionsBuilder.no_driving_mode = props.hasKey("no_driving_mode") ? props.getBoolean("no_driving_mode") : defaults.no_driving_mode;
        optionsBuilder.no_share = props.hasKey("no_share") ? props.getBoolean("no_share") : defaults.no_share;
        // participant_id and custom_meeting_id are read as strings, invite_options and
        // meeting_views_options as ints, and all other keys as booleans.
        optionsBuilder.participant_id = props.hasKey("participant_id") ? props.getString("participant_id") : defaults.participant_id;
        optionsBuilder.custom_meeting_id = props.hasKey("custom_meeting_id") ? props.getString("custom_meeting_id") : "";
        optionsBuilder.invite_options = props.hasKey("invite_options") ? props.getInt("invite_options") : defaults.invite_options;
        optionsBuilder.meeting_views_options = props.hasKey("meeting_views_options") ? props.getInt("meeting_views_options") : defaults.meeting_views_options;
        optionsBuilder.no_meeting_end_message = props.hasKey("no_meeting_end_message") ? props.getBoolean("no_meeting_end_message") : defaults.no_meeting_end_message;
        optionsBuilder.no_meeting_error_message = props.hasKey("no_meeting_error_message") ? props.getBoolean("no_meeting_error_message") : defaults.no_meeting_error_message;
        optionsBuilder.no_unmute_confirm_dialog = props.hasKey("no_unmute_confirm_dialog") ? props.getBoolean("no_unmute_confirm_dialog") : defaults.no_unmute_confirm_dialog;
        optionsBuilder.no_webinar_register_dialog =  props.hasKey("no_webinar_register_dialog") ? props.getBoolean("no_webinar_register_dialog") : defaults.no_webinar_register_dialog;
        // The same object passed in is returned, filled in and typed as T, so callers get
        // StartMeetingOptions or JoinMeetingOptions back without a cast.
        return optionsBuilder;
    }

    @ReactMethod
    public void getCurrentMeetingNumber(Callback callback) {
        // Stays 0 when there is no meeting service.
        long res = 0;
        MeetingService meetingService = zoomSDK.getMeetingService();
        if (meetingService != null) {
            res = meetingService.getCurrentRtcMeetingNumber();
        }
        callback.invoke(res);
    }

    @ReactMethod
    public void login(String email, String password, Callback callback) {
        // A null password becomes an empty string; email is passed on unchanged, and the callback
        // gets loginWithZoom's return value.
        String pass = password != null ? password : "";
        callback.invoke(zoomSDK
                .loginWithZoom(email, pass));
    }

    @ReactMethod
    public void logout(Callback callback) {
        // JS only gets logoutZoom's return value, since onZoomSDKLogoutResult does nothing.
        callback.invoke(zoomSDK.logoutZoom());
    }

    @ReactMethod
    public void isLoggedIn(Callback callback) {
        callback.invoke(zoomSDK.isLoggedIn());
    }

    @ReactMethod
    public void isInitialized(Callback callback) {
        callback.invoke(zoomSDK.isInitialized());
    }

    @ReactMethod
    public void getMeetingState(Callback callback) {
        // With no meeting service JS receives 0, the same code convertMeetingStatus gives for idle
        // and unknown states.
        int ret = 0;
        MeetingService meetingService = zoomSDK.getMeetingService();
        if (meetingService != null) {
            ret = convertMeetingStatus(meetingService.getMeetingStatus());
        }
        callback.invoke(ret);
    }

    @ReactMethod
    public void leaveMeeting(Callback callback) {
        int ret = 0;
        MeetingService meetingService = zoomSDK.getMeetingService();
        if (meetingService != null) {
            // The status is read right after the leave call, not after a status event, so it
            // reflects whatever state the service reports at that moment.
            meetingService.leaveCurrentMeeting(true);
            ret = convertMeetingStatus(meetingService.getMeetingStatus());
        }
        callback.invoke(ret);
    }

    /**
     * Maps the status name to an int for JS: connecting 1, in meeting 2, webinar depromote 3,
     * waiting for host 5, waiting room 6, reconnecting 7, disconnecting 8, webinar promote 9;
     * idle, unknown and any other name give 0. Because the switch is on name(), a status constant
     * not listed here also falls to 0.
     */
    private int convertMeetingStatus(MeetingStatus status) {
        int ret = 0;
        switch (status.name()) {
            case "MEETING_STATUS_CONNECTING":
                ret = 1;
                break;
            case "MEETING_STATUS_INMEETING":
                ret = 2;
                break;
            case "MEETING_STATUS_WEBINAR_DEPROMOTE":
                ret = 3;
                break;
            case "MEETING_STATUS_DISCONNECTING":
                ret = 8;
                break;
            case "MEETING_STATUS_IN_WAITING_ROOM":
                ret = 6;
                break;
            case "MEETING_STATUS_WAITINGFORHOST":
                ret = 5;
                break;
            case "MEETING_STATUS_RECONNECTING":
                ret = 7;
                break;
            case "MEETING_STATUS_WEBINAR_PROMOTE":
                ret = 9;
                break;
            case "MEETING_STATUS_UNKNOWN":
            case "MEETING_STATUS_IDLE":
            default:
                break;
        }
        return ret;
    }

    @ReactMethod
    public void backMeeting(Callback callback) {
        MeetingService meetingService = zoomSDK.getMeetingService();
        if (meetingService != null) {
            meetingService.returnToMeeting(reactContext);
        }
        // The callback gets 0 whether or not a meeting service existed.
        callback.invoke(0);
    }

    /**
     * ZoomSDKInitializeListener, listen to the result of SDK initialization.
     *
     * @param errorCode         SDK init error code, if this value is ZoomSDKError_Success, SDK init is successful, otherwise, SDK init failed
     * @param internalErrorCode When an error occurs (error code is not ZoomSDKError_Success), you can get detailed error description through this value
     */
    @Override
    public void onZoomSDKInitializeResult(int errorCode, int internalErrorCode) {
        Log.i(TAG, "onZoomSDKInitializeResult, errorCode=" + errorCode + ", internalErrorCode=" + internalErrorCode);
        // 0 is treated as success; only then are 720p, elapsed time display and
        // video-on-while-sharing enabled and this module added as meeting and authentication
        // listener, so after a failed init no meeting status events reach JS.
        if (errorCode == 0) {
            ZoomSDK.getInstance().getMeetingSettingsHelper().enable720p(true);
            ZoomSDK.getInstance().getMeetingSettingsHelper().enableShowMyMeetingElapseTime(true);
            ZoomSDK.getInstance().getMeetingSettingsHelper().setVideoOnWhenMyShare(true);
            ZoomSDK.getInstance().getMeetingService().addListener(this);
            ZoomSDK.getInstance().addAuthenticationListener(this);
        }
        // The event is emitted on both success and failure, so JS decides from errorCode.
        WritableMap params = Arguments.createMap();
        params.putInt("errorCode", errorCode);
        params.putInt("internalErrorCode", internalErrorCode);
        this.getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("onZoomSDKInitializeResult", params);
    }


    /**
     * Login and logout results are ignored here; callers rely on the values returned by login and
     * logout.
     */
    @Override
    public void onZoomSDKLoginResult(long result) {
    }

    @Override
    public void onZoomSDKLogoutResult(long result) {
    }


    @Override
    public void onMeetingStatusChanged(MeetingStatus meetingStatus, int errorCode, int internalErrorCode) {
        Log.d(TAG, "onMeetingStatusChanged: " + meetingStatus);
        WritableMap params = Arguments.createMap();
        // JS receives the status as its enum name, e.g. MEETING_STATUS_INMEETING, rather than the
        // int that getMeetingState and leaveMeeting return.
        params.putString("meetingStatus", meetingStatus.name());
        params.putInt("errorCode", errorCode);
        params.putInt("internalErrorCode", internalErrorCode);
        this.getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("onMeetingStatusChanged", params);

    }


    @Override
    public void onZoomIdentityExpired() {
        // On identity expiry a logged-in session is logged out and the return value is discarded.
        if (zoomSDK.isLoggedIn()) {
            zoomSDK.logoutZoom();
        }
    }

    @Override
    public void onZoomAuthIdentityExpired() {
        // Only logged; no event goes to JS.
        Log.e(TAG, "onZoomAuthIdentityExpired");
    }

    /**
     * Missing keys fall back: key, secret and domain to an empty string, autoRetryVerifyApp and
     * enableLog to false, logSize to 5, and each raw data memory mode to
     * ZoomSDKRawDataMemoryModeStack.
     */
    private ZoomSDKInitParams convertInitParams(ReadableMap props) {
        ZoomSDKInitParams params = new ZoomSDKInitParams();
        String appKey = props.hasKey("sdkKey") ? props.getString("sdkKey") : "";
        String appSecret = props.hasKey("sdkSecret") ? props.getString("sdkSecret") : "";
        String domain = props.hasKey("domain") ? props.getString("domain") : "";
        boolean autoRetryVerifyApp = props.hasKey("autoRetryVerifyApp") && props.getBoolean("autoRetryVerifyApp");
        boolean enableLog = props.hasKey("enableLog") && props.getBoolean("enableLog");
        int logSize = props.hasKey("logSize") ? props.getInt("logSize") : 5;
        String audioRawDataMemoryMode = props.hasKey("audioRawDataMemoryMode") ? props.getString("audioRawDataMemoryMode") : "ZoomSDKRawDataMemoryModeStack";
        String videoRawDataMemoryMode = props.hasKey("videoRawDataMemoryMode") ? props.getString("videoRawDataMemoryMode") : "ZoomSDKRawDataMemoryModeStack";
        String shareRawDataMemoryMode = props.hasKey("shareRawDataMemoryMode") ? props.getString("shareRawDataMemoryMode") : "ZoomSDKRawDataMemoryModeStack";
        params.appKey = appKey;
        params.appSecret = appSecret;
        params.domain = domain;
        params.autoRetryVerifyApp = autoRetryVerifyApp;
        params.enableLog = enableLog;
        params.logSize = logSize;
        // valueOf needs the exact constant name; a string naming no constant throws
        // IllegalArgumentException, which escapes through initSDK before the SDK is initialized.
        params.audioRawDataMemoryMode = ZoomSDKRawDataMemoryMode.valueOf(audioRawDataMemoryMode);
        params.videoRawDataMemoryMode = ZoomSDKRawDataMemoryMode.valueOf(videoRawDataMemoryMode);
        params.shareRawDataMemoryMode = ZoomSDKRawDataMemoryMode.valueOf(shareRawDataMemoryMode);
        return params;
    }

    @Override
    public String getName() {
        return NAME;
    }
}
