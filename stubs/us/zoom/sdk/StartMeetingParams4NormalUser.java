// Stand-in for the Zoom Meeting SDK (not served here): a plain in-memory meeting and sign-in service.
package us.zoom.sdk;

public class StartMeetingParams4NormalUser {
    public String meetingNo;
}
