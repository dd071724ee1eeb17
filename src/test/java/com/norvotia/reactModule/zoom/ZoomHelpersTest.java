/*
 * Checks the InitAuthSDKHelper and JoinMeetingHelper singletons against ZoomSDK. One init listener
 * appends each errorCode to results, and the join test shares that list with its own return codes.
 */
package com.norvotia.reactModule.zoom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import us.zoom.sdk.MeetingStatus;
import us.zoom.sdk.ZoomSDK;
import us.zoom.sdk.ZoomSDKInitializeListener;

@RunWith(RobolectricTestRunner.class)
public class ZoomHelpersTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<Integer> results = new ArrayList<>();
    private final ZoomSDKInitializeListener listener = new ZoomSDKInitializeListener() {
        @Override
        public void onZoomSDKInitializeResult(int errorCode, int internalErrorCode) {
            results.add(errorCode);
        }

        @Override
        public void onZoomAuthIdentityExpired() {
        }
    };

    @Test
    public void initAuthSDKHelperInitializesWithEachDomainAndHandsOnTheResult() {
        // initZMSDK reports 0 and uses zmDomain. The key-and-secret call with an empty domain
        // reports 1. The initSDK form without keys uses ZoomConstants.domain and reports 0.
        InitAuthSDKHelper.getInstance().initZMSDK(context, listener);
        assertEquals(ZoomConstants.zmDomain, ZoomSDK.getInstance().initParams.domain);
        InitAuthSDKHelper.getInstance().initSDK(context, "key", "secret", "", listener);
        InitAuthSDKHelper helper = InitAuthSDKHelper.getInstance();
        helper.initSDK(context, listener);
        assertEquals(ZoomConstants.domain, ZoomSDK.getInstance().initParams.domain);
        assertTrue(helper.switchDomain(context, "zoom.us", "token", "zak", true));
        // An empty token makes switchDomain fail.
        assertFalse(helper.switchDomain(context, "zoom.us", "", "zak", true));
        InitAuthSDKHelper.getInstance().reset();
        // After reset, init with a null listener must not throw, and it adds nothing to results.
        helper.initSDK(context, null);

        assertEquals(Arrays.asList(0, 1, 0), results);
    }

    @Test
    public void joinMeetingHelperJoinsResumesAndReturnsOnlyWithAMeetingService() {
        JoinMeetingHelper helper = JoinMeetingHelper.getInstance();
        // The failed init's 1 comes first in results. With no meeting service, returnMeeting and
        // resumeCurrentMeeting give -1.
        InitAuthSDKHelper.getInstance().initSDK(context, "", "", "", listener);
        results.add(helper.returnMeeting(context));
        results.add(helper.resumeCurrentMeeting());
        InitAuthSDKHelper.getInstance().initSDK(context, listener);
        // An empty meeting number gives 1, while a vanity ID joins and leaves the status in the
        // meeting.
        results.add(helper.joinMeetingWithNumber(context, "", "pw", "Ann", new JoinCustomMeetingOptions()));
        results.add(helper.joinMeetingWithVanityId(context, "ann.room", "pw", "Ann", new JoinCustomMeetingOptions()));
        results.add(helper.resumeCurrentMeeting());
        results.add(helper.returnMeeting(context));

        assertEquals(Arrays.asList(1, -1, -1, 0, 1, 0, 0, 0), results);
        assertEquals(MeetingStatus.MEETING_STATUS_INMEETING, ZoomSDK.getInstance().getMeetingService().getMeetingStatus());
    }
}
