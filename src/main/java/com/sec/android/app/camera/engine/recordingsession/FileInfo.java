/*
 * Mutable record of the durations, current file size, limits and orientation for a recording;
 * every setter stores its value as given, without checks or unit conversion.
 */
package com.sec.android.app.camera.engine.recordingsession;

class FileInfo {
    /**
     * Durations are read and written through the InMs accessors and the size through the InKb
     * ones; the fields only hold what callers pass in.
     */
    private long mTotalDuration = 0L;
    private long mCurrentFileDuration = 0L;
    private long mPreviousDuration = 0L;
    private long mCurrentFileSize = 0L;

    /**
     * Starts at -1 and returns to -1 on reset; mMaxFileSize starts and resets to 0.
     */
    private int mMaxDuration = -1;
    private long mMaxFileSize = 0L;
    private boolean mIsMaxDurationLimited = false;
    private int mOrientation = 0;

    public long getCurrentFileDurationInMs() {
        return mCurrentFileDuration;
    }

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

    /**
     * Restores every field to its initial value, including limits and orientation, so the same
     * instance can be reused for the next recording.
     */
    public void reset() {
        mTotalDuration = 0L;
        mCurrentFileDuration = 0L;
        mPreviousDuration = 0L;
        mCurrentFileSize = 0L;
        mMaxDuration = -1;
        mMaxFileSize = 0L;
        mIsMaxDurationLimited = false;
        mOrientation = 0;
    }

    public void setCurrentFileDurationInMs(long currentFileDurationInMs) {
        this.mCurrentFileDuration = currentFileDurationInMs;
    }

    public void setCurrentFileSizeInKb(long currentFileSizeInKb) {
        this.mCurrentFileSize = currentFileSizeInKb;
    }

    public void setMaxDurationInMs(int maxDurationInMs) {
        this.mMaxDuration = maxDurationInMs;
    }

    public void setMaxDurationLimited(boolean maxDurationLimited) {
        this.mIsMaxDurationLimited = maxDurationLimited;
    }

    public void setMaxFileSize(long maxFileSize) {
        this.mMaxFileSize = maxFileSize;
    }

    public void setOrientation(int orientation) {
        this.mOrientation = orientation;
    }

    public void setPreviousDurationInMs(long previousDurationInMs) {
        this.mPreviousDuration = previousDurationInMs;
    }

    public void setTotalDurationInMs(long totalDurationInMs) {
        this.mTotalDuration = totalDurationInMs;
    }
}
