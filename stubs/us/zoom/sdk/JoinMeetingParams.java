// Stand-in for the Zoom Meeting SDK (not served here): a plain in-memory meeting and sign-in service.
package us.zoom.sdk;

public class JoinMeetingParams {
    public String meetingNo;
    public String vanityID;
    public String password;
    public String displayName;
}
