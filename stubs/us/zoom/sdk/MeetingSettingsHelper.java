// Stand-in for the Zoom Meeting SDK (not served here): a plain in-memory meeting and sign-in service.
package us.zoom.sdk;

public class MeetingSettingsHelper {
    public boolean is720pEnabled;
    public boolean isShowMyMeetingElapseTimeEnabled;
    public boolean isVideoOnWhenMyShare;

    public void enable720p(boolean enable) {
        is720pEnabled = enable;
    }

    public void enableShowMyMeetingElapseTime(boolean enable) {
        isShowMyMeetingElapseTimeEnabled = enable;
    }

    public void setVideoOnWhenMyShare(boolean videoOn) {
        isVideoOnWhenMyShare = videoOn;
    }
}
