/*
 * Holds the timing, size, limit and orientation values for a recording as plain fields with
 * getters and setters. No method computes one value from another, and reset puts every field back
 * to its starting value.
 */
package com.sec.android.app.camera.engine.recording.session;

class FileInfo {
    private long mTotalDuration = 0;
    private long mCurrentFileDuration = 0;
    private long mPreviousDuration = 0;

    /**
     * Starts at -1 and is restored to -1 by reset, while the separate limited flag starts as
     * false.
     */
    private int mMaxDuration = -1;
    private boolean mIsMaxDurationLimited = false;
    private long mCurrentFileSize = 0;
    private long mMaxFileSize = 0;

    private int mOrientation = 0;

    public long getCurrentFileDurationInMs() {
        return mCurrentFileDuration;
    }

    /**
     * Returns the stored value without any unit conversion.
     */
    public long getCurrentFileSizeInKb() {
        return mCurrentFileSize;
    }


    public int getMaxDurationInMs() {
        return mMaxDuration;
    }

    public long getMaxFileSize() {
        return mMaxFileSize;
    }

    public int getOrientation() {
        return mOrientation;
    }

    public long getPreviousDurationInMs() {
        return mPreviousDuration;
    }

    public long getTotalDurationInMs() {
        return mTotalDuration;
    }

    public boolean isMaxDurationLimited() {
        return mIsMaxDurationLimited;
    }

    public void reset() {
        mTotalDuration = 0;
        mCurrentFileDuration = 0;
        mPreviousDuration = 0;

        mCurrentFileSize = 0;

        mMaxDuration = -1;
        // The max file size returns to 0, not to -1 like the max duration.
        mMaxFileSize = 0;

        mIsMaxDurationLimited = false;

        mOrientation = 0;
    }

    public void setCurrentFileDurationInMs(long currentFileDuration) {
        mCurrentFileDuration = currentFileDuration;
    }

    public void setCurrentFileSizeInKb(long currentFileSize) {
        mCurrentFileSize = currentFileSize;
    }

    public void setMaxFileSize(long maxFileSize) {
        mMaxFileSize = maxFileSize;
    }

    /**
     * Does not touch mIsMaxDurationLimited; callers set that flag separately through
     * setMaxDurationLimited.
     */
    public void setMaxDurationInMs(int maxDuration) {
        mMaxDuration = maxDuration;
    }

    public void setMaxDurationLimited(boolean limited) {
        mIsMaxDurationLimited = limited;
    }

    public void setOrientation(int orientation) {
        mOrientation = orientation;
    }

    public void setPreviousDurationInMs(long previousDuration) {
        mPreviousDuration = previousDuration;
    }

    /**
     * Total, current-file and previous durations are stored independently, so keeping them
     * consistent is up to the caller.
     */
    public void setTotalDurationInMs(long totalDuration) {
        mTotalDuration = totalDuration;
    }
}
