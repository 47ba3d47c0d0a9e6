/*
 * Mutable record of a recording's durations, sizes and orientation, used only through plain
 * getters and setters that apply no checks and derive no values. Durations are longs, except the
 * maximum duration, which is an int. Units are whatever the accessor names state. reset returns
 * every field to the value its initializer gives.
 */
package com.sec.android.app.camera.engine.recording.recordingsession;

class FileInfo {
    private long mTotalDuration = 0;
    private long mCurrentFileDuration = 0;
    private long mPreviousDuration = 0;
    /**
     * Both the initial value and the reset value are -1, which keeps an unset limit distinct from
     * a zero one. mIsMaxDurationLimited is a separate flag and nothing here derives it from this
     * value.
     */
    private int mMaxDuration = -1;
    private boolean mIsMaxDurationLimited = false;
    /**
     * Its accessors say kilobytes, but mMaxFileSize's accessors name no unit, so check the units
     * before comparing the two.
     */
    private long mCurrentFileSize = 0;
    private long mMaxFileSize = 0;
    private int mOrientation = 0;

    public FileInfo() {
    }

    public long getTotalDurationInMs() {
        return this.mTotalDuration;
    }

    public void setTotalDurationInMs(long totalDuration) {
        this.mTotalDuration = totalDuration;
    }

    public long getCurrentFileDurationInMs() {
        return this.mCurrentFileDuration;
    }

    public void setCurrentFileDurationInMs(long currentFileDurationInMs) {
        this.mCurrentFileDuration = currentFileDurationInMs;
    }

    public long getPreviousDurationInMs() {
        return this.mPreviousDuration;
    }

    public void setPreviousDurationInMs(long previousDurationInMs) {
        this.mPreviousDuration = previousDurationInMs;
    }

    public int getMaxDurationInMs() {
        return this.mMaxDuration;
    }

    public void setMaxDurationInMs(int maxDurationInMs) {
        this.mMaxDuration = maxDurationInMs;
    }

    public boolean isMaxDurationLimited() {
        return this.mIsMaxDurationLimited;
    }

    public void setMaxDurationLimited(boolean isMaxDurationLimited) {
        this.mIsMaxDurationLimited = isMaxDurationLimited;
    }

    public long getCurrentFileSizeInKb() {
        return this.mCurrentFileSize;
    }

    public void setCurrentFileSizeInKb(long currentFileSizeInKb) {
        this.mCurrentFileSize = currentFileSizeInKb;
    }

    public long getMaxFileSize() {
        return this.mMaxFileSize;
    }

    public void setMaxFileSize(long maxFileSize) {
        this.mMaxFileSize = maxFileSize;
    }

    public int getOrientation() {
        return this.mOrientation;
    }

    public void setOrientation(int orientation) {
        this.mOrientation = orientation;
    }

    /**
     * Mirrors the field initializers, including -1 for the maximum duration. Keep the two in step
     * when adding or changing fields.
     */
    public void reset() {
        this.mTotalDuration = 0L;
        this.mCurrentFileDuration = 0L;
        this.mPreviousDuration = 0L;
        this.mCurrentFileSize = 0L;
        this.mMaxDuration = -1;
        this.mMaxFileSize = 0L;
        this.mIsMaxDurationLimited = false;
        this.mOrientation = 0;
    }
}
