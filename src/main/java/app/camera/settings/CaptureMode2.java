package app.camera.settings;

/**
 * The CaptureMode2 enum represents the different capture modes available in the camera application.
 */
public enum CaptureMode2 {

    /**
     * -1 marks no supported mode; the other indices run 0 to 2, one less than ordinal().
     */
    NOT_SUPPORTED(-1),

    PHOTO(0),

    VIDEO(1),

    HIGH_RESOLUTION(2);

    private final int mIndex;

    /**
     * Private constructor for CaptureMode2 enum with capture mode index.
     *
     * @param index the index of the capture mode
     */
    CaptureMode2(int index) {
        this.mIndex = index;
    }

    /**
     * Returns the index of the capture mode.
     *
     * @return the index of the capture mode
     */
    public final int getIndex() {
        return mIndex;
    }
}
