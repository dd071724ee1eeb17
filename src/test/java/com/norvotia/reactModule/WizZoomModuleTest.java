/*
 * Drives the WizZoom module taken from the package through init, login, join, start and leave. It
 * checks what the module passes to callbacks, what events it emits and what it leaves in the
 * ZoomSDK singleton. Each test starts with a new context whose emitter records every event as its
 * name and data. Callbacks record their first argument, so results and events hold everything in
 * call order.
 */
package com.norvotia.reactModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import us.zoom.sdk.MeetingOptions;
import us.zoom.sdk.ZoomSDK;
import us.zoom.sdk.ZoomSDKAuthenticationListener;
import us.zoom.sdk.ZoomSDKRawDataMemoryMode;

@RunWith(RobolectricTestRunner.class)
public class WizZoomModuleTest {
    private final List<String> events = new ArrayList<>();
    private final List<Object> results = new ArrayList<>();
    /**
     * Only the first argument is kept, so every callback under test must pass at least one value.
     */
    private final Callback callback = args -> results.add(args[0]);
    private WizZoomModule zoom;

    @Before
    public void startFromThePackage() {
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        // Event data prints as {key=value, ...} in insertion order, since the map from Arguments
        // is a LinkedHashMap.
        context.registerJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class, (name, data) -> events.add(name + " " + data));
        for (NativeModule module : new WizPackage().createNativeModules(context)) {
            if (module.getName().equals("WizZoom")) {
                zoom = (WizZoomModule) module;
            }
        }
    }

    private static WritableMap props(String sdkKey) {
        WritableMap props = Arguments.createMap();
        props.putString("sdkKey", sdkKey);
        props.putString("sdkSecret", "secret");
        props.putString("domain", "zoom.us");
        return props;
    }

    @Test
    public void initSDKReportsTheResultAppliesSettingsAndListensToStatus() {
        zoom.initSDK(props("key"));
        zoom.isInitialized(callback);
        zoom.joinMeeting("123456789", "pw", "Ann", "ann@example.org", Arguments.createMap(), callback);

        // Init succeeds and join returns 0. The join's connecting and in-meeting events follow the
        // init result, so the module listens to meeting status once init has run.
        assertEquals(Arrays.asList(true, 0), results);
        assertEquals(Arrays.asList("onZoomSDKInitializeResult {errorCode=0, internalErrorCode=0}",
                "onMeetingStatusChanged {meetingStatus=MEETING_STATUS_CONNECTING, errorCode=0, internalErrorCode=0}",
                "onMeetingStatusChanged {meetingStatus=MEETING_STATUS_INMEETING, errorCode=0, internalErrorCode=0}"), events);
        assertTrue(ZoomSDK.getInstance().getMeetingSettingsHelper().is720pEnabled);
        // convertInitParams' defaults
        assertEquals(5, ZoomSDK.getInstance().initParams.logSize);
        assertFalse(ZoomSDK.getInstance().initParams.enableLog);
        assertEquals(ZoomSDKRawDataMemoryMode.ZoomSDKRawDataMemoryModeStack, ZoomSDK.getInstance().initParams.shareRawDataMemoryMode);
    }

    @Test
    public void aRefusedInitLeavesNoMeetingService() {
        // An empty sdkKey makes init report errorCode 1. After that, isInitialized is false, join
        // returns -1, the state and meeting number read 0 and 0L, and no status events appear.
        zoom.initSDK(props(""));
        zoom.isInitialized(callback);
        zoom.joinMeeting("123456789", "pw", "Ann", "ann@example.org", Arguments.createMap(), callback);
        zoom.getMeetingState(callback);
        zoom.getCurrentMeetingNumber(callback);

        assertEquals(Arrays.asList(false, -1, 0, 0L), results);
        assertEquals(Arrays.asList("onZoomSDKInitializeResult {errorCode=1, internalErrorCode=0}"), events);
    }

    @Test(expected = IllegalArgumentException.class)
    public void anUnknownMemoryModeNameIsRefused() {
        WritableMap props = props("key");
        // A memory mode name that isn't a ZoomSDKRawDataMemoryMode constant makes initSDK throw
        // IllegalArgumentException.
        props.putString("videoRawDataMemoryMode", "ZoomSDKRawDataMemoryModeDisk");
        zoom.initSDK(props);
    }

    @Test
    public void loginLogoutAndIsLoggedIn() {
        zoom.initSDK(props("key"));
        // Without a password, login returns 1 and leaves the user logged out. With one, it returns
        // 0, and logout reports true before isLoggedIn turns false.
        zoom.login("ann@example.org", null, callback);
        zoom.isLoggedIn(callback);
        zoom.login("ann@example.org", "secret", callback);
        zoom.isLoggedIn(callback);
        zoom.logout(callback);
        zoom.isLoggedIn(callback);

        assertEquals(Arrays.asList(1, false, 0, true, true, false), results);
    }

    @Test
    public void joinThenStateNumberBackAndLeave() throws Exception {
        zoom.initSDK(props("key"));
        WritableMap options = Arguments.createMap();
        options.putBoolean("no_video", true);
        zoom.joinMeeting("123456789", "pw", "Ann", "ann@example.org", options, callback);
        zoom.getMeetingState(callback);
        zoom.getCurrentMeetingNumber(callback);
        zoom.backMeeting(callback);
        // Clearing here leaves only the leave's disconnecting and idle events for the check below.
        events.clear();
        zoom.leaveMeeting(callback);
        zoom.getCurrentMeetingNumber(callback);

        // In the meeting, the state reads 2 and the number is the joined number as a long; after
        // leaving, the number reads 0L.
        assertEquals(Arrays.asList(0, 2, 123456789L, 0, 0, 0L), results);
        // getCurrentMeetingNumber must keep @ReactMethod, or a caller that looks methods up by
        // that annotation, as ExampleHost does, can't reach it.
        assertNotNull(WizZoomModule.class.getMethod("getCurrentMeetingNumber", Callback.class).getAnnotation(ReactMethod.class));
        assertEquals("ann@example.org", WizZoomModule.zoomUserEmail);
        MeetingOptions joined = ZoomSDK.getInstance().getMeetingService().options;
        assertTrue(joined.no_video);
        assertFalse(joined.no_audio);
        // Keys absent from the options map fall back to defaults: no_audio stays false and
        // custom_meeting_id is the empty string.
        assertEquals("", joined.custom_meeting_id);
        assertEquals(Arrays.asList("onMeetingStatusChanged {meetingStatus=MEETING_STATUS_DISCONNECTING, errorCode=0, internalErrorCode=0}",
                "onMeetingStatusChanged {meetingStatus=MEETING_STATUS_IDLE, errorCode=0, internalErrorCode=0}"), events);
    }

    @Test
    public void startMeetingNeedsALoginAndTakesItsOptionsFromProps() {
        zoom.initSDK(props("key"));
        WritableMap start = Arguments.createMap();
        start.putString("meetingNumber", "987654321");
        start.putBoolean("no_share", true);
        // Before login the start is refused and the state stays 0; after login the same props
        // start meeting 987654321.
        zoom.startMeeting(start);
        zoom.getMeetingState(callback);
        zoom.login("ann@example.org", "secret", callback);
        zoom.startMeeting(start);
        zoom.getCurrentMeetingNumber(callback);

        assertEquals(Arrays.asList(0, 0, 987654321L), results);
        assertTrue(ZoomSDK.getInstance().getMeetingService().options.no_share);
        // The three events are init's result plus one connecting and one in-meeting event; the
        // refused start emits nothing.
        assertEquals(3, events.size());
    }

    @Test
    public void anExpiredIdentityLogsOut() {
        zoom.initSDK(props("key"));
        zoom.login("ann@example.org", "secret", callback);
        // Firing the expiry on every auth listener the SDK holds is what turns isLoggedIn false
        // afterwards.
        for (ZoomSDKAuthenticationListener listener : ZoomSDK.getInstance().authListeners) {
            listener.onZoomIdentityExpired();
        }
        zoom.isLoggedIn(callback);

        assertEquals(Arrays.asList(0, false), results);
    }
}
