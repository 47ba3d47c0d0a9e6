package app.camera2;

/** Camera capture modes. */
public enum CaptureMode {
    /**
     * PRO selects the photo shutter list; any other mode selects the video list.
     */
    PRO,
    PRO_VIDEO;
}
