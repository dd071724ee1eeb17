package com.norvotia.reactModule.zoom;

import us.zoom.sdk.StartMeetingOptions;

/**
 * The start options that WizZoomModule falls back to for any key missing from props.
 */
public class StartCustomMeetingOptions extends StartMeetingOptions {
}
