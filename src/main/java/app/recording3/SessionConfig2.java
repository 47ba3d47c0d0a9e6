/*
 * Holds one recording session's settings. Resolution, type, audio and HDR flags, bitrate, sample
 * rate and frame rate are copied once from a SessionConfigBuilder. Camera id, audio device,
 * priority and the paused flag are set later through setters, so those four are the only mutable
 * state.
 */
package app.recording3;

import android.media.AudioDeviceInfo;

import com.sec.android.app.camera.interfaces.CameraId;
import com.sec.android.app.camera.interfaces.Resolution;

public final class SessionConfig2 {
    public final int bitrate;
    public AudioDeviceInfo audioDevice;
    /**
     * Stays null until setCameraId is called; the controller's session lookup compares it by
     * reference.
     */
    public CameraId cameraId;
    public final boolean audioEnabled;
    public final boolean hdrEnabled;
    public final int frameRate;
    public final Resolution resolution;
    public int priority;
    /**
     * Set by the controller's setMediaRecorderProfile from its shutter-sound check.
     */
    public boolean paused;
    public final int sampleRate;
    /**
     * The controller uses this value as the profile frame rate.
     */
    public final int type;

    /**
     * Copies the builder's field values as they are at this moment, so later builder changes don't
     * reach this config.
     */
    public SessionConfig2(SessionConfigBuilder sessionConfigBuilder) {
        this.resolution = sessionConfigBuilder.resolution;
        this.audioEnabled = sessionConfigBuilder.audioEnabled;
        this.hdrEnabled = sessionConfigBuilder.hdrEnabled;
        this.bitrate = sessionConfigBuilder.bitrate;
        this.sampleRate = sessionConfigBuilder.sampleRate;
        this.frameRate = sessionConfigBuilder.frameRate;
        this.type = sessionConfigBuilder.type;
    }

    public final CameraId getCameraId() {
        return this.cameraId;
    }

    public final int getPriority() {
        return this.priority;
    }

    public final int getType() {
        return this.type;
    }

    public final AudioDeviceInfo getAudioDevice() {
        return this.audioDevice;
    }

    public final Resolution getResolution() {
        return this.resolution;
    }

    public final int getBitrate() {
        return this.bitrate;
    }

    public final int getSampleRate() {
        return this.sampleRate;
    }

    public final int getFrameRate() {
        return this.frameRate;
    }

    public final boolean isAudioEnabled() {
        return this.audioEnabled;
    }

    public final boolean isPaused() {
        return this.paused;
    }

    public final boolean isHdrEnabled() {
        return this.hdrEnabled;
    }

    public final void setCameraId(CameraId cameraId) {
        this.cameraId = cameraId;
    }

    public final void setPriority(int priority) {
        this.priority = priority;
    }

    public final void setAudioDevice(AudioDeviceInfo audioDeviceInfo) {
        this.audioDevice = audioDeviceInfo;
    }

    public final void setPaused(boolean paused) {
        this.paused = paused;
    }
}
