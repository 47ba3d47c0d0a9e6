/*
 * Holds the recording settings for one session. Resolution, max fps, the preview-recording flag,
 * safe-save, saved-as-previewed and storage are fixed at construction from the nested Builder.
 * Camera id, facing, preferred audio device and shutter sound can be set later and read back
 * through plain getters.
 */
package com.sec.android.app.camera.engine.recording.session;

import android.media.AudioDeviceInfo;

import androidx.annotation.NonNull;

import com.sec.android.app.camera.interfaces.CameraId;
import com.sec.android.app.camera.interfaces.Resolution;

class SettingInfo {
    /**
     * The mutable fields start as null, 0 or false until their setters are called, because the
     * constructor never assigns them.
     */
    private CameraId mCameraId;
    private final Resolution mResolution;
    private int mFacing;
    private final boolean mIsPreviewRecording;
    private final int mMaxFps;
    private final int mSafeSave;
    private final int mSavedAsPreviewed;
    private final int mStorage;

    private boolean mIsShutterSoundEnabled;

    private AudioDeviceInfo mPreferredDevice;

    /**
     * Copies the builder's values once, so later calls on the same Builder do not change this
     * instance.
     */
    public SettingInfo(@NonNull Builder builder) {
        mResolution = builder.mResolution;
        mIsPreviewRecording = builder.mIsPreviewRecording;
        mSafeSave = builder.mSafeSave;
        mSavedAsPreviewed = builder.mSaveAsPreviewed;
        mStorage = builder.mStorage;
        mMaxFps = builder.mMaxFps;
    }

    public CameraId getCameraId() {
        return mCameraId;
    }

    public Resolution getResolution() {
        return mResolution;
    }

    public int getFacing() {
        return mFacing;
    }

    public boolean isPreviewRecording() {
        return mIsPreviewRecording;
    }

    public int getMaxFps() {
        return mMaxFps;
    }

    public int getSafeSave() {
        return mSafeSave;
    }

    public int getSavedAsPreviewed() {
        return mSavedAsPreviewed;
    }

    public int getStorage() {
        return mStorage;
    }

    public boolean isShutterSoundEnabled() {
        return mIsShutterSoundEnabled;
    }

    public AudioDeviceInfo getPreferredDevice() {
        return mPreferredDevice;
    }

    public void setCameraId(CameraId cameraId) {
        this.mCameraId = cameraId;
    }

    public void setFacing(int facing) {
        this.mFacing = facing;
    }

    public void setPreferredDevice(AudioDeviceInfo preferredDevice) {
        this.mPreferredDevice = preferredDevice;
    }

    public void setShutterSoundEnabled(boolean shutterSoundEnabled) {
        this.mIsShutterSoundEnabled = shutterSoundEnabled;
    }

    /**
     * Collects the values that stay final on SettingInfo. Resolution and max fps are required up
     * front; the rest are optional setters that return this for chaining.
     */
    public static class Builder {
        private final Resolution mResolution;
        private boolean mIsPreviewRecording;
        private final int mMaxFps;
        /**
         * Optional values that are never set default to 0 or false. For example, a Builder with no
         * setSafeSave call yields getSafeSave() == 0.
         */
        private int mSafeSave;
        private int mSaveAsPreviewed;
        private int mStorage;

        public Builder(@NonNull Resolution resolution, int maxFps) {
            mResolution = resolution;
            mMaxFps = maxFps;
        }

        public Builder setPreviewRecording(boolean previewRecording) {
            mIsPreviewRecording = previewRecording;
            return this;
        }

        public Builder setSafeSave(int safeSave) {
            mSafeSave = safeSave;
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

        @NonNull
        public SettingInfo build() {
            return new SettingInfo(this);
        }
    }
}
