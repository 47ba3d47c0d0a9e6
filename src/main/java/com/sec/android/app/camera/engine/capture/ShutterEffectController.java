/*
 * Classifies each capture from its CaptureInfo into a shutter effect type and plays the matching
 * sound, haptic feedback and preview shutter animation. The sound, haptic and animation play at
 * two moments: startShutterEffectOnTakePictureRequested runs when the picture is requested, and
 * startShutterEffect runs later at capture. Both classify through getShutterEffectType, so one
 * type's feedback can be split between them, e.g. long exposure plays a start sound on request and
 * a stop sound at capture. Animations are always posted to the UI thread through the engine, while
 * sounds and haptics run on the calling thread.
 */
package com.sec.android.app.camera.engine.capture;

import app.feature.ConfigHolder;

import app.feature2.CameraFeature;

import com.sec.android.app.camera.engine.interfaces.CaptureInfo;
import com.sec.android.app.camera.engine.interfaces.CaptureManager;
import com.sec.android.app.camera.engine.interfaces.InternalCaptureManager;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.interfaces.CameraAudioManager;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;

class ShutterEffectController {
    private static final String TAG = ShutterEffectController.class.getSimpleName();
    /**
     * The check below is a strict less-than, so a brightness of -256 still allows the quick effect
     * while -300 disables it.
     */
    private static final int MINIMUM_BRIGHTNESS_VALUE_FOR_QUICK_SHUTTER_EFFECT = -256;
    public enum ShutterEffectType {
        NORMAL,
        LONG_EXPOSURE,
        QUICK,
        MOTION_PHOTO,
        SMART_SCAN_TEXT,
        SMART_SCAN_DOCUMENT,
        VIDEO_SNAPSHOT,
    }

    private final InternalEngine mEngine;
    private final CameraContext mCameraContext;
    private final InternalCaptureManager mCaptureManager;

    public ShutterEffectController(InternalEngine engine, InternalCaptureManager captureManager) {
        mEngine = engine;
        mCaptureManager = captureManager;
        mCameraContext = engine.getCameraContext();
    }

    /**
     * Order decides ties: the capture type checks come first, so a smart scan or video snapshot
     * capture with motion photo enabled keeps its own type, and motion photo wins over long
     * exposure, which wins over quick; NORMAL is the fallback.
     */
    private ShutterEffectType getShutterEffectType(CaptureInfo captureInfo) {
        if (captureInfo.getCaptureType() == CaptureManager.CaptureType.SMART_SCAN_TEXT_CAPTURE) {
            return ShutterEffectType.SMART_SCAN_TEXT;
        } else if (captureInfo.getCaptureType() == CaptureManager.CaptureType.SMART_SCAN_DOCUMENT_CAPTURE) {
            return ShutterEffectType.SMART_SCAN_DOCUMENT;
        } else if (captureInfo.getCaptureType() == CaptureManager.CaptureType.VIDEO_SNAPSHOT) {
            return ShutterEffectType.VIDEO_SNAPSHOT;
        } else if (captureInfo.isMotionPhotoEnabled()) {
            return ShutterEffectType.MOTION_PHOTO;
        } else if (mCaptureManager.isLongTakePicture(captureInfo.getEstimatedCaptureDuration())) {
            return ShutterEffectType.LONG_EXPOSURE;
        } else if (isQuickShutterEffect(captureInfo)) {
            return ShutterEffectType.QUICK;
        } else {
            return ShutterEffectType.NORMAL;
        }
    }

    /**
     * Returns true only when every check below passes; any single condition that holds returns
     * false at once.
     */
    private boolean isQuickShutterEffect(CaptureInfo captureInfo) {
        if (mEngine.getCapability().isAdvancedZeroShutterLagSupported()) {
            //When advanced zsl is used the quick shutter effect is not played
            return false;
        }

        //when quick shutter is not supported, no need to pass the additional checks
        if (!mCameraContext.getShootingModeFeature().isQuickShutterSupported()) {
            return false;
        }
        if (captureInfo.isMotionPhotoEnabled()) {
            return false;
        } else if (mCaptureManager.isLongTakePicture(captureInfo.getEstimatedCaptureDuration())) {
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
        //Do not play Quick Shutter Effect under low brightness condition
        if (captureInfo.getBrightnessValue() < MINIMUM_BRIGHTNESS_VALUE_FOR_QUICK_SHUTTER_EFFECT) {
            return false;
        }

        return true;
    }

    /**
     * Posted to the UI thread by playShutterEffect; the two methods below make the same call for
     * the motion photo and video snapshot cases of startShutterEffect.
     */
    private void playShutterAnimationLambda() {
        mCameraContext.getLayerManager().getPreviewAnimationLayerManager().startShutterAnimation();
    }

    private void startShutterAnimationSecondLambda() {
        mCameraContext.getLayerManager().getPreviewAnimationLayerManager().startShutterAnimation();
    }

    private void startShutterAnimationFirstLambda() {
        mCameraContext.getLayerManager().getPreviewAnimationLayerManager().startShutterAnimation();
    }

    /**
     * Plays the sound first, then the haptic, and only then posts the animation when the flag is
     * set.
     */
    private void playShutterEffect(CameraAudioManager.SoundId soundId, CameraContext.HapticPattern hapticPattern, boolean isPlayAnimationWhenCapture) {
        //With FM radio support and a forced shutter sound, hold transient audio focus while the sound plays
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_FM_RADIO)
                && mCameraContext.getCameraAudioManager().isShutterSoundForced()) {
            mCameraContext.getCameraAudioManager().requestGainTransientAudioFocus();
            mCameraContext.getCameraAudioManager().playSound(soundId, 0);
            // Focus is released as soon as playSound returns, so it is held only around that call.
            mCameraContext.getCameraAudioManager().abandonAudioFocus();
        } else {
            mCameraContext.getCameraAudioManager().playSound(soundId, 0);
        }
        mCameraContext.playHaptic(hapticPattern);
        if (isPlayAnimationWhenCapture) {
            mEngine.postToUiThread(this::playShutterAnimationLambda);
        }
    }

    public void playMotionPhotoShutterSound() {
        // A setting value of 0 picks the recording complete sound and any other value the single
        // shutter sound; the haptic is VIDEO_RECORD and no animation is posted.
        CameraAudioManager.SoundId soundId = (mCameraContext.getCameraSettings().get(CameraSettings.Key.MOTION_PHOTO_SHUTTER_SOUND_TYPE) == 0)
                ? CameraAudioManager.SoundId.MOTION_PHOTO_RECORDING_COMPLETE : CameraAudioManager.SoundId.SINGLE_SHUTTER;

        playShutterEffect(soundId, CameraContext.HapticPattern.VIDEO_RECORD, false);
    }

    public void startShutterEffect(CaptureInfo captureInfo) {
        // The animation plays only when no screen flash is used, which affects the NORMAL,
        // LONG_EXPOSURE and MOTION_PHOTO cases; VIDEO_SNAPSHOT ignores this flag.
        boolean isPlayAnimationWhenCapture = (captureInfo.getScreenFlashType() == InternalEngine.ScreenFlashType.NONE);

        switch (getShutterEffectType(captureInfo)) {
            case NORMAL:
                playShutterEffect(CameraAudioManager.SoundId.SINGLE_SHUTTER, CameraContext.HapticPattern.CAMERA_SHUTTER_CALLBACK, isPlayAnimationWhenCapture);
                break;
            case LONG_EXPOSURE:
                playShutterEffect(CameraAudioManager.SoundId.LONG_EXPOSURE_SHUTTER_STOP, CameraContext.HapticPattern.CAMERA_SHUTTER_CALLBACK, isPlayAnimationWhenCapture);
                break;
            // Nothing here because the quick effect already played in full when the picture was
            // requested.
            case QUICK:
                break;
            case MOTION_PHOTO:
                // Motion photo gets only the animation here; its sound comes from
                // playMotionPhotoShutterSound.
                if (isPlayAnimationWhenCapture) {
                    mEngine.postToUiThread(this::startShutterAnimationSecondLambda);
                }
                break;
            case SMART_SCAN_TEXT:
                // With multi scan enabled, text scan gets no feedback at all; otherwise it gets a
                // haptic only, with no sound or animation.
                if (!ConfigHolder.isEnabled(CameraFeature.SUPPORT_MULTI_SCAN)) {
                    mCameraContext.playHaptic(CameraContext.HapticPattern.CAMERA_SHUTTER_CALLBACK);
                }
                break;
            case SMART_SCAN_DOCUMENT:
                // Document scan gets the sound only, with no haptic and no animation.
                mCameraContext.getCameraAudioManager().playSound(CameraAudioManager.SoundId.SINGLE_SHUTTER, 0);
                break;
            case VIDEO_SNAPSHOT:
                // Posted regardless of any screen flash.
                mEngine.postToUiThread(this::startShutterAnimationFirstLambda);
                break;
        }
    }

    /**
     * Only LONG_EXPOSURE and QUICK play anything at request time; LONG_EXPOSURE plays the start
     * sound with the CAMERA_SHUTTER haptic and no animation, while QUICK plays the full effect
     * with the animation even when a screen flash is used.
     */
    public void startShutterEffectOnTakePictureRequested(CaptureInfo captureInfo) {
        switch (getShutterEffectType(captureInfo)) {
            case NORMAL:
                break;
            case LONG_EXPOSURE:
                playShutterEffect(CameraAudioManager.SoundId.LONG_EXPOSURE_SHUTTER_START, CameraContext.HapticPattern.CAMERA_SHUTTER, false);
                break;
            case QUICK:
                playShutterEffect(CameraAudioManager.SoundId.SINGLE_SHUTTER, CameraContext.HapticPattern.CAMERA_SHUTTER_CALLBACK, true);
                break;
            case MOTION_PHOTO:
                break;
            case SMART_SCAN_TEXT:
            case SMART_SCAN_DOCUMENT:
                break;
            case VIDEO_SNAPSHOT:
                break;
        }
    }
}
