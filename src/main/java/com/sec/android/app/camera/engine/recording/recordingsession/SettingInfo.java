/*
 * Holds recording settings in two groups. Resolution, max fps, the preview-recording flag, the
 * save-as-previewed value and storage are final and copied from a Builder. Camera id, facing, the
 * shutter-sound flag and the preferred audio device are mutable and set afterwards through
 * setters. The Builder takes resolution and max fps in its constructor; the other three builder
 * values use chained setters and stay false or 0 if those are never called.
 */
package com.sec.android.app.camera.engine.recording.recordingsession;

import android.media.AudioDeviceInfo;

import com.sec.android.app.camera.interfaces.CameraId;
import com.sec.android.app.camera.interfaces.Resolution;

class SettingInfo {
    /**
     * Until their setters run, the mutable fields hold null, 0 or false, so code reading them must
     * handle unset values.
     */
    private CameraId mCameraId;
    private int mFacing;
    private final boolean mIsPreviewRecording;
    private boolean mIsShutterSoundEnabled;
    private final int mMaxFps;
    private AudioDeviceInfo mPreferredDevice;
    private final Resolution mResolution;
    /**
     * Copied from the builder's mSaveAsPreviewed. It is an int, not a flag, and is passed through
     * without interpretation.
     */
    private final int mSavedAsPreviewed;
    private final int mStorage;

    /**
     * Copies only the five builder values. Camera id, facing, shutter sound and preferred device
     * keep their defaults.
     */
    public SettingInfo(Builder builder) {
        this.mResolution = builder.mResolution;
        this.mIsPreviewRecording = builder.mIsPreviewRecording;
        this.mSavedAsPreviewed = builder.mSaveAsPreviewed;
        this.mStorage = builder.mStorage;
        this.mMaxFps = builder.mMaxFps;
    }

    public Resolution getResolution() {
        return this.mResolution;
    }

    public boolean isPreviewRecording() {
        return this.mIsPreviewRecording;
    }

    public int getSavedAsPreviewed() {
        return this.mSavedAsPreviewed;
    }

    public int getStorage() {
        return this.mStorage;
    }

    public int getMaxFps() {
        return this.mMaxFps;
    }

    public CameraId getCameraId() {
        return this.mCameraId;
    }

    public void setCameraId(CameraId cameraId) {
        this.mCameraId = cameraId;
    }

    public int getFacing() {
        return this.mFacing;
    }

    public void setFacing(int facing) {
        this.mFacing = facing;
    }

    public boolean isShutterSoundEnabled() {
        return this.mIsShutterSoundEnabled;
    }

    public void setShutterSoundEnabled(boolean shutterSoundEnabled) {
        this.mIsShutterSoundEnabled = shutterSoundEnabled;
    }

    public AudioDeviceInfo getPreferredDevice() {
        return this.mPreferredDevice;
    }

    public void setPreferredDevice(AudioDeviceInfo preferredDevice) {
        this.mPreferredDevice = preferredDevice;
    }

    public static class Builder {
        private boolean mIsPreviewRecording;
        private final int mMaxFps;
        private final Resolution mResolution;
        private int mSaveAsPreviewed;
        private int mStorage;

        /**
         * Resolution and max fps are required and final on the builder. No null check is made on
         * the resolution.
         */
        public Builder(Resolution mResolution, int mMaxFps) {
            this.mResolution = mResolution;
            this.mMaxFps = mMaxFps;
        }

        /**
         * Each call creates a new SettingInfo from the builder's current values, so one builder
         * can produce several instances.
         */
        public SettingInfo build() {
            return new SettingInfo(this);
        }

        public Builder setPreviewRecording(boolean previewRecording) {
            this.mIsPreviewRecording = previewRecording;
            return this;
        }

        public Builder setSaveAsPreviewed(int saveAsPreviewed) {
            this.mSaveAsPreviewed = saveAsPreviewed;
            return this;
        }

        public Builder setStorage(int storage) {
            this.mStorage = storage;
            return this;
        }
    }
}
