package com.norvotia.reactModule.zoom;

import us.zoom.sdk.JoinMeetingOptions;

/**
 * The join options that WizZoomModule falls back to for any key missing from props.
 */
public class JoinCustomMeetingOptions extends JoinMeetingOptions {
}
