package com.norvotia.reactModule.zoom;

import android.content.Context;

import us.zoom.sdk.JoinMeetingOptions;
import us.zoom.sdk.JoinMeetingParams;
import us.zoom.sdk.MeetingService;
import us.zoom.sdk.ZoomSDK;

public class JoinMeetingHelper {

    private static final String TAG = "JoinMeetingHelper";

    private ZoomSDK zoomSDK;

    private static JoinMeetingHelper mJoinMeetingHelper;

    private JoinMeetingHelper() {
        zoomSDK = ZoomSDK.getInstance();
    }


    public static synchronized JoinMeetingHelper getInstance() {
        if (mJoinMeetingHelper == null) {
            mJoinMeetingHelper = new JoinMeetingHelper();
        }
        return mJoinMeetingHelper;
    }

    public int joinMeetingWithNumber(Context context, String meetingNo, String pw, String displayName, JoinMeetingOptions opts) {
        JoinMeetingParams params = new JoinMeetingParams();
        params.displayName = displayName;
        params.meetingNo = meetingNo;
        params.password = pw;
        return joinMeeting(context, params, opts);
    }

    public int joinMeetingWithVanityId(Context context, String vanityID, String pw, String displayName, JoinMeetingOptions opts) {
        JoinMeetingParams params = new JoinMeetingParams();
        params.displayName = displayName;
        params.vanityID = vanityID;
        params.password = pw;
        return joinMeeting(context, params, opts);
    }

    /**
     *
     * @param context
     * @param params has three parts: personal information, business information and switch control field. In addition to this method, there are other methods with less parameters, provide some the most basic necessary information, such as meeting number,
     *                meeting password, and your name.
     * @param opts is the meeting options for join meeting.
     */
    public int joinMeeting(Context context, JoinMeetingParams params, JoinMeetingOptions opts) {
        MeetingService meetingService = zoomSDK.getMeetingService();
        if (null == meetingService) {
            return -1;
        }
        return meetingService.joinMeetingWithParams(context, params, opts);
    }

    public int resumeCurrentMeeting() {
        MeetingService meetingService = zoomSDK.getMeetingService();
        if (null == meetingService) {
            return -1;
        }
        meetingService.resumeCurrentMeeting();
        return 0;
    }

    public int returnMeeting(Context context) {
        MeetingService meetingService = zoomSDK.getMeetingService();
        if (null == meetingService) {
            return -1;
        }
        meetingService.returnToMeeting(context);
        return 0;
    }
}
