/*
 * Chooses and plays the sound, haptic and preview animation for a capture. getShutterEffectType
 * classifies a CaptureInfo in a fixed priority order. startShutterEffectOnTakePictureRequested
 * plays the early part of the effect and startShutterEffect plays the later part, so both rely on
 * the same classification for one capture. Animations run only when no screen flash is used, and
 * preview work is posted to the UI thread through the engine.
 */
package com.sec.android.app.camera.engine;

import android.util.Log;

import com.sec.android.app.camera.interfaces.CameraAudioManager;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

class ShutterEffectController {
    /**
     * The lowest brightness value that still allows the quick shutter effect; the comparison below
     * is inclusive.
     */
    private static final int MINIMUM_BRIGHTNESS_VALUE_FOR_QUICK_SHUTTER_EFFECT = -256;
    private static final String TAG = "ShutterEffectController";
    private final CameraContext mCameraContext;
    private final CommonEngine mEngine;

    public ShutterEffectController(CommonEngine commonEngine) {
        this.mEngine = commonEngine;
        this.mCameraContext = this.mEngine.getCameraContext();
    }

    /**
     * The first match wins: smart scan, then motion photo with audio, then long exposure, then
     * quick, then normal. A smart-scan capture with motion photo enabled is therefore SMART_SCAN.
     */
    private ShutterEffectType getShutterEffectType(InternalEngine.CaptureInfo captureInfo) {
        if (captureInfo.getCaptureType() == Engine.CaptureType.SMART_SCAN_CAPTURE) {
            return ShutterEffectType.SMART_SCAN;
        }
        if (this.isMotionPhotoAudioRecordingEnabled(captureInfo.isMotionPhotoEnabled())) {
            return ShutterEffectType.MOTION_PHOTO;
        }
        if (this.mEngine.isLongTakePicture(captureInfo.getEstimatedCaptureDuration())) {
            return ShutterEffectType.LONG_EXPOSURE;
        }
        if (this.isQuickShutterEffect(captureInfo)) {
            return ShutterEffectType.QUICK;
        }
        return ShutterEffectType.NORMAL;
    }

    private boolean isMotionPhotoAudioRecordingEnabled(boolean bl) {
        return bl && this.mEngine.getMotionPhotoManager().isAudioRecordingSupported();
    }

    /**
     * The motion-photo and long-exposure checks repeat those in getShutterEffectType, so the
     * result does not depend on the caller having done them. High zoom, a pre-capture condition,
     * high resolution or BriteLio each reject quick mode. Otherwise brightness decides: -256
     * qualifies and -257 does not.
     */
    private boolean isQuickShutterEffect(InternalEngine.CaptureInfo captureInfo) {
        if (!this.mCameraContext.getShootingModeFeature().isQuickShutterSupported()) {
            return false;
        }
        if (this.isMotionPhotoAudioRecordingEnabled(captureInfo.isMotionPhotoEnabled())) {
            return false;
        }
        if (this.mEngine.isLongTakePicture(captureInfo.getEstimatedCaptureDuration())) {
            return false;
        }
        if (captureInfo.isHighMagnificationZoom()) {
            return false;
        }
        if (captureInfo.getPreCaptureCondition()) {
            return false;
        }
        if (captureInfo.isHighResolution()) {
            return false;
        }
        if (captureInfo.isBriteLioEnabled()) {
            return false;
        }
        return captureInfo.getBrightnessValue() >= -256;
    }

    private void startMotionPhotoShutterAnimation(boolean bl) {
        this.mCameraContext.getLayerManager().getKeyScreenLayerManager().startQuickSettingItemIntroduceAnimation(CommandId.MOTION_PHOTO_MENU);
        if (bl) {
            this.mCameraContext.getLayerManager().getPreviewAnimationLayerManager().startShutterAnimation();
            this.mEngine.getCameraContext().getDualPreviewManager().startShutterAnimation();
        }
    }

    private void prepareMotionPhotoShutterEffect(boolean bl) {
        this.mEngine.postToUiThread(() -> startMotionPhotoShutterAnimation(bl));
    }

    private void startShutterAnimation() {
        this.mCameraContext.getLayerManager().getPreviewAnimationLayerManager().startShutterAnimation();
    }

    /**
     * Sound and haptic always play on the calling thread. When animation is requested, the preview
     * animation is posted to the UI thread while the dual-preview animation is started directly.
     */
    private void playShutterEffect(CameraAudioManager.SoundId soundId, CameraContext.HapticPattern hapticPattern, boolean bl) {
        this.mCameraContext.getCameraAudioManager().playSound(soundId, 0);
        this.mCameraContext.playHaptic(hapticPattern);
        if (bl) {
            this.mEngine.postToUiThread(this::startShutterAnimation);
            this.mEngine.getCameraContext().getDualPreviewManager().startShutterAnimation();
        }
    }

    public void startMotionPhotoShutterEffect() {
        this.playShutterEffect(CameraAudioManager.SoundId.MOTION_PHOTO_RECORDING_COMPLETE, CameraContext.HapticPattern.VIDEO_RECORD, false);
    }

    public void startShutterEffect(InternalEngine.CaptureInfo captureInfo) {
        InternalEngine.ScreenFlashType screenFlashType = captureInfo.getScreenFlashType();
        // Animations are shown only when the capture uses no screen flash.
        boolean bl = screenFlashType == InternalEngine.ScreenFlashType.NONE;
        switch (this.getShutterEffectType(captureInfo)) {
            // Quick captures already got their effect in startShutterEffectOnTakePictureRequested.
            // Returning here also skips the screen-flash stop below.
            case QUICK: { 
                Log.v((String)"ShutterEffectController", (String)"startShutterEffect - return, because already played shutter effect when taking picture requested");
                return; }
            case MOTION_PHOTO: { 
                this.prepareMotionPhotoShutterEffect(bl);
                break; }
            case LONG_EXPOSURE: { 
                this.playShutterEffect(CameraAudioManager.SoundId.LONG_EXPOSURE_SHUTTER_STOP, CameraContext.HapticPattern.CAMERA_SHUTTER_CALLBACK, bl);
                break; }
            case SMART_SCAN: { 
                this.mCameraContext.playHaptic(CameraContext.HapticPattern.CAMERA_SHUTTER_CALLBACK);
                break; }
            case NORMAL: { 
                this.playShutterEffect(CameraAudioManager.SoundId.SINGLE_SHUTTER, CameraContext.HapticPattern.CAMERA_SHUTTER_CALLBACK, bl);
                break; }
        }
        // Any screen flash used for this capture is stopped after the effect has started.
        if (screenFlashType != InternalEngine.ScreenFlashType.NONE) {
            this.mEngine.getScreenFlashController().stopScreenFlash();
        }
    }

    public void startShutterEffectOnTakePictureRequested(InternalEngine.CaptureInfo captureInfo) {
        // Switches on ordinals of ShutterEffectType, where 2 is QUICK and 1 is LONG_EXPOSURE.
        // Quick plays the single shutter sound with animation forced on, and long exposure plays
        // the start sound without animation. Other types play nothing until startShutterEffect.
        int n = this.getShutterEffectType(captureInfo).ordinal();
        if (n != 2) {
            if (n == 1) {
                this.playShutterEffect(CameraAudioManager.SoundId.LONG_EXPOSURE_SHUTTER_START, CameraContext.HapticPattern.CAMERA_SHUTTER, false);
            }
        } else {
            this.playShutterEffect(CameraAudioManager.SoundId.SINGLE_SHUTTER, CameraContext.HapticPattern.CAMERA_SHUTTER_CALLBACK, true);
        }
    }

    /**
     * Declaration order matters because startShutterEffectOnTakePictureRequested switches on
     * ordinals, so reordering these constants changes which effect plays.
     */
    public enum ShutterEffectType {
        NORMAL,
        LONG_EXPOSURE,
        QUICK,
        MOTION_PHOTO,
        SMART_SCAN
    }

}
