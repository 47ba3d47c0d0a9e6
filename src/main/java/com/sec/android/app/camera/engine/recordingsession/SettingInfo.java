/*
 * Carries the settings of one recording: resolution, preview-recording flag, saved-as-previewed
 * value and storage are fixed once the Builder builds the object, while camera id, extra, facing,
 * shutter sound and preferred audio device stay mutable and are filled in later through setters.
 * The Builder needs a resolution up front; any option not set on it keeps the Java default of
 * false or 0.
 */
package com.sec.android.app.camera.engine.recordingsession;

import android.media.AudioDeviceInfo;

import com.sec.android.app.camera.interfaces.Resolution;

class SettingInfo {
    private int mCameraId;
    private int mExtra;
    private int mFacing;
    private boolean mIsShutterSoundEnabled;
    /**
     * Null until setPreferredDevice is called; nothing here supplies a default device.
     */
    private AudioDeviceInfo mPreferredDevice;
    private final Resolution mResolution;
    private final boolean mIsPreviewRecording;
    private final int mSavedAsPreviewed;
    private final int mStorage;

    /**
     * Each setter returns the same Builder, so calls can be chained before build(); unset options
     * stay false or 0.
     */
    public static class Builder {
        private boolean mIsPreviewRecording;
        private int mSaveAsPreviewed;
        private int mStorage;
        private final Resolution mResolution;

        public Builder(Resolution resolution) {
            mResolution = resolution;
        }

        public SettingInfo build() {
            return new SettingInfo(this);
        }

        public Builder setPreviewRecording(boolean isPreviewRecording) {
            mIsPreviewRecording = isPreviewRecording;
            return this;
        }

        public Builder setSaveAsPreviewed(int saveAsPreviewed) {
            mSaveAsPreviewed = saveAsPreviewed;
            return this;
        }

        public Builder setStorage(int storage) {
            mStorage = storage;
            return this;
        }
    }


    /**
     * Copies the builder's values once, so changing the builder after build() does not affect this
     * object.
     */
    public SettingInfo(Builder builder) {
        mResolution = builder.mResolution;
        mIsPreviewRecording = builder.mIsPreviewRecording;
        mSavedAsPreviewed = builder.mSaveAsPreviewed;
        mStorage = builder.mStorage;
    }


    public int getCameraId() {
        return mCameraId;
    }

    public int getExtra() {
        return mExtra;
    }

    public int getFacing() {
        return mFacing;
    }

    public AudioDeviceInfo getPreferredDevice() {
        return mPreferredDevice;
    }

    public Resolution getResolution() {
        return mResolution;
    }

    public int getSavedAsPreviewed() {
        return mSavedAsPreviewed;
    }

    public int getStorage() {
        return mStorage;
    }

    public boolean isPreviewRecording() {
        return mIsPreviewRecording;
    }

    public boolean isShutterSoundEnabled() {
        return mIsShutterSoundEnabled;
    }

    public void setCameraId(int cameraId) {
        mCameraId = cameraId;
    }

    public void setExtra(int extra) {
        mExtra = extra;
    }

    public void setFacing(int facing) {
        mFacing = facing;
    }

    public void setPreferredDevice(AudioDeviceInfo preferredDevice) {
        mPreferredDevice = preferredDevice;
    }

    public void setShutterSoundEnabled(boolean shutterSoundEnabled) {
        mIsShutterSoundEnabled = shutterSoundEnabled;
    }
}
