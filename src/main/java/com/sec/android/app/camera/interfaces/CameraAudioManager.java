/*
 * Declares the camera's audio service. It plays and stops sounds by SoundId, switches system
 * sound, unmutes the microphone and runs the audio monitor. It also handles multi-mic zoom,
 * Bluetooth LE mic state and audio focus. Events come back through four listener kinds, each set
 * by its own setter that accepts null.
 */
package com.sec.android.app.camera.interfaces;

import android.media.AudioDeviceInfo;
import android.util.Range;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

public interface CameraAudioManager {

    void setPreferredDeviceChangeListener(@Nullable PreferredAudioInputDeviceChangeListener listener);
    void setAudioInputLevelUpdateListener(@Nullable AudioInputLevelUpdateListener listener);
    void setExternalAudioInputDeviceInfoUpdateListener(@Nullable ExternalAudioInputDeviceInfoUpdateListener listener);
    void setBluetoothMicStateListener(@Nullable BluetoothMicStateListener listener);


    enum SoundId {
        SINGLE_SHUTTER,
        SHORT_SINGLE_SHUTTER,
        PANORAMA_START,
        PANORAMA_END,
        PANORAMA_WARNING,
        REAR_SELF_SHOT,
        RECORDING_START,
        RECORDING_STOP,
        TIMER_TICK,
        TIMER_TICK_2SEC,
        ANIMATED_GIF_SHUTTER,
        LONG_EXPOSURE_SHUTTER_START,
        LONG_EXPOSURE_SHUTTER_STOP,
        BURST_SHUTTER_20FPS,
        BURST_SHUTTER_10FPS,
        BURST_SHUTTER_5FPS,
        BURST_SHUTTER_4FPS,
        BURST_SHUTTER_3FPS,
        BURST_SHUTTER_END,
        MORE_DRAG_BOX_DETACHED,
        MOTION_PHOTO_RECORDING_COMPLETE
    }

    /**
     * Play sound by soundId.
     * @param soundId : one of {@link SoundId}.
     */
    void playSound(@NonNull SoundId soundId, int volume);

    /**
     * Takes the same SoundId values as playSound, and the id must not be null.
     */
    void stopSound(@NonNull SoundId soundId);

    void enableSystemSound();

    void disableSystemSound();

    void unmuteMicrophone();

    boolean isShutterSoundForced();

    boolean isShutterSoundEnabled();

    boolean isAudioMonitorRunning();

    void startAudioMonitor();

    void stopAudioMonitor();

    void startVelsaNixInputController();

    void stopVelsaNixInputController();

    /**
     * Names the two channels whose levels AudioInputLevelUpdateListener reports as leftLevel and
     * rightLevel.
     */
    enum AudioInputLevelChannel {
        LEVEL_LEFT,
        LEVEL_RIGHT
    }

    interface AudioInputLevelUpdateListener {
        void onAudioInputLevelUpdated(float leftLevel, float rightLevel);
    }

    enum BluetoothType {
        BLUETOOTH_TYPE_CLASSIC,
        BLUETOOTH_TYPE_LE
    }

    void setMultiMicZoomValue(float value);

    void releaseMultiMicZoomFocus();
    void enableMultiMicZoomFocus(boolean enable);
    boolean isMultiMicZoomFocusEnabled();

    void initialize360Recording();
    boolean isBluetoothLeMicAvailable();
    boolean isBluetoothLeDevicePaired();
    boolean isBluetoothLeDeviceWearing();
    boolean isInputTypeChanging();

    void requestAudioFocus();
    void requestGainTransientAudioFocus();
    void abandonAudioFocus();

    /**
     * Takes the previous input type and a non-null Integer Range of high priority importance.
     */
    void prepareMultiMicController(int previousInputType, @NonNull Range<Integer> highPriorityImportance);

    interface ExternalAudioInputDeviceInfoUpdateListener {
        /**
         * The list is marked NonNull, so a listener receives a list even when it holds no device
         * types.
         */
        void onExternalAudioInputDeviceInfoUpdated(@NonNull ArrayList<Integer> audioDeviceTypeList);
    }

    interface BluetoothMicStateListener {
        void onBluetoothMicOpened();
        void onBluetoothMicOutOfEar();
        void onBluetoothMicClosed();
    }

    void stop();

    interface PreferredAudioInputDeviceChangeListener {
        /**
         * The device is Nullable, so a listener must handle a null AudioDeviceInfo.
         */
        void onPreferredAudioInputDeviceChanged(@Nullable AudioDeviceInfo audioDeviceInfo);
    }
}
