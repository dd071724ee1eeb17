// Stand-in for the Zoom Meeting SDK (not served here): a plain in-memory meeting and sign-in service.
package us.zoom.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class MeetingService {
    private final List<MeetingServiceListener> listeners = new ArrayList<>();
    private MeetingStatus status = MeetingStatus.MEETING_STATUS_IDLE;
    private long meetingNumber;
    /** The options of the last join or start. */
    public MeetingOptions options;

    public void addListener(MeetingServiceListener listener) {
        listeners.add(listener);
    }

    /** A vanity ID stands for a meeting whose number this service can't look up: it counts as 0. */
    public int joinMeetingWithParams(Context context, JoinMeetingParams params, JoinMeetingOptions options) {
        boolean byVanityID = params.vanityID != null && !params.vanityID.isEmpty();
        return enter(byVanityID ? "0" : params.meetingNo, options);
    }

    /** Refused (code 2) without a logged-in user. */
    public int startMeetingWithParams(Context context, StartMeetingParams4NormalUser params, StartMeetingOptions options) {
        return ZoomSDK.getInstance().isLoggedIn() ? enter(params.meetingNo, options) : 2;
    }

    /** Code 1 for a missing or non-numeric meeting number, which changes nothing. */
    private int enter(String meetingNo, MeetingOptions options) {
        if (meetingNo == null || !meetingNo.matches("\\d+")) {
            return 1;
        }
        this.options = options;
        meetingNumber = Long.parseLong(meetingNo);
        setStatus(MeetingStatus.MEETING_STATUS_CONNECTING);
        setStatus(MeetingStatus.MEETING_STATUS_INMEETING);
        return 0;
    }

    public void leaveCurrentMeeting(boolean endMeeting) {
        if (status != MeetingStatus.MEETING_STATUS_IDLE) {
            setStatus(MeetingStatus.MEETING_STATUS_DISCONNECTING);
            meetingNumber = 0;
            setStatus(MeetingStatus.MEETING_STATUS_IDLE);
        }
    }

    private void setStatus(MeetingStatus newStatus) {
        status = newStatus;
        for (MeetingServiceListener listener : listeners) {
            listener.onMeetingStatusChanged(newStatus, 0, 0);
        }
    }

    public MeetingStatus getMeetingStatus() {
        return status;
    }

    public long getCurrentRtcMeetingNumber() {
        return meetingNumber;
    }

    /** Both bring the meeting's screen back to the front; this service has no screen. */
    public void returnToMeeting(Context context) {
    }

    public void resumeCurrentMeeting() {
    }
}
