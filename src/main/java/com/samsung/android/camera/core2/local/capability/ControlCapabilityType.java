/*
 * Enumerates the integer-array camera characteristics that describe supported control modes and
 * frame rates, pairing each with one or two characteristics keys. Entries built with a single key
 * leave the secondary key null, so callers of getSecondaryKey must allow for null. Where two keys
 * are given, the first is a vendor key from SemCameraCharacteristics and the second is the
 * matching standard CameraCharacteristics key. The keys are fixed at construction and exposed
 * read-only through the two final getters.
 */
package com.samsung.android.camera.core2.local.capability;

import android.hardware.camera2.CameraCharacteristics;

import com.samsung.android.camera.core2.local.vendorkey.SemCameraCharacteristics;

public enum ControlCapabilityType {

    /**
     * Standard-only entries such as this one have no vendor counterpart, so their secondary key is
     * null.
     */
    AE_AVAILABLE_ANTIBANDING_MODES(CameraCharacteristics.CONTROL_AE_AVAILABLE_ANTIBANDING_MODES),
    AE_AVAILABLE_MODES(SemCameraCharacteristics.aeAvailableModes,
          CameraCharacteristics.CONTROL_AE_AVAILABLE_MODES),
    AE_AVAILABLE_PRIORITY_MODES(SemCameraCharacteristics.aeAvailablePriorityModes),
    AF_AVAILABLE_MODES(SemCameraCharacteristics.afAvailableModes,
          CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES),
    AVAILABLE_EFFECTS(SemCameraCharacteristics.availableEffects,
          CameraCharacteristics.CONTROL_AVAILABLE_EFFECTS),
    AVAILABLE_MODES(CameraCharacteristics.CONTROL_AVAILABLE_MODES),
    AVAILABLE_SCENE_MODES(CameraCharacteristics.CONTROL_AVAILABLE_SCENE_MODES),
    AVAILABLE_SETTINGS_OVERRIDES(CameraCharacteristics.CONTROL_AVAILABLE_SETTINGS_OVERRIDES),
    AVAILABLE_VIDEO_STABILIZATION_MODES(
          CameraCharacteristics.CONTROL_AVAILABLE_VIDEO_STABILIZATION_MODES),
    AWB_AVAILABLE_MODES(SemCameraCharacteristics.awbAvailableModes,
          CameraCharacteristics.CONTROL_AWB_AVAILABLE_MODES),

    /**
     * From here to the end of the list, every entry takes a single vendor key, again leaving the
     * secondary key null.
     */
    AVAILABLE_BURST_SHOT_FPS(SemCameraCharacteristics.availableBurstShotFps),
    AVAILABLE_CALLBACK_STREAM_FPS(SemCameraCharacteristics.availableCallbackStreamFps),
    AVAILABLE_HAL_FRC_FPS(SemCameraCharacteristics.availableHalFrcFps),
    COLOR_SPACE_AVAILABLE_MODES(SemCameraCharacteristics.colorSpaceAvailableModes),
    EXPOSURE_MONITOR_AVAILABLE_MODES(SemCameraCharacteristics.ralvoDorAvailableModes),
    HAND_GESTURE_AVAILABLE_TYPES(SemCameraCharacteristics.handGestureAvailableTypes),
    LENS_DISTORTION_CORRECTION_AVAILABLE_MODES(
          SemCameraCharacteristics.lensDistortionCorrectionAvailableModes),
    LIVE_HDR_AVAILABLE_MODES(SemCameraCharacteristics.liveHdrAvailableModes),
    LOG_VIDEO_AVAILABLE_PHYSICAL_IDS(SemCameraCharacteristics.logVideoAvailablePhysicalIds),
    METERING_AVAILABLE_MODES(SemCameraCharacteristics.meteringAvailableMode),
    MULTI_AF_AVAILABLE_MODES(SemCameraCharacteristics.multiAfAvailableModes),
    RECORDING_MOTION_SPEED_AVAILABLE_MODES(
          SemCameraCharacteristics.recordingMotionSpeedAvailableModes),

    /**
     * The lone semicolon ends the constant list, so new constants go above it.
     */
    ;

    private final CameraCharacteristics.Key<int[]> primaryKey;
    /**
     * Null for every entry made with the one-argument constructor.
     */
    private final CameraCharacteristics.Key<int[]> secondaryKey;

    ControlCapabilityType(CameraCharacteristics.Key<int[]> primaryKey) {
        this.primaryKey = primaryKey;
        this.secondaryKey = null;
    }

    ControlCapabilityType(CameraCharacteristics.Key<int[]> primaryKey,
          CameraCharacteristics.Key<int[]> secondaryKey) {
        this.primaryKey = primaryKey;
        this.secondaryKey = secondaryKey;
    }

    public final CameraCharacteristics.Key<int[]> getPrimaryKey() {
        return primaryKey;
    }

    public final CameraCharacteristics.Key<int[]> getSecondaryKey() {
        return secondaryKey;
    }
}
