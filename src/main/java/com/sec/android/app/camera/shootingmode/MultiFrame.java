/*
 * Tracks the lighting state reported by the camera and reacts to multi-frame capture progress for
 * the owning Camera activity. onLightConditionChanged sets two flags, low light and SR light, so
 * that at most one is true, and updates the auto night indicator; other code reads the flags
 * through the getters. onMultiFrameCapturingProgressed picks a frame count from SR zoom state and
 * camera facing. It derives from that count the progress step at which the shutter sound and
 * screen blink happen. It also forwards progress to the shutter in shooting mode 23.
 */
package com.sec.android.app.camera.shootingmode;

import android.util.Log;

import com.sec.android.app.camera.Camera;
import com.sec.android.seccamera.SecCamera;

public class MultiFrame implements SecCamera.LightConditionChangedListener,
                                   SecCamera.MultiFrameEventListener {
    private static final String TAG = "MultiFrame";
    /**
     * Fixed value returned by getSRZoomRatio; nothing else in this class reads it.
     */
    private static final float SR_ZOOM_RATIO = 4.0f;

    private Camera mActivityContext = null;
    private boolean mLowLightDetected = false;
    private boolean mSRLightDetected = false;

    public MultiFrame(Camera activityContext) {
        mActivityContext = activityContext;
    }

    public boolean isLowLightDetected() {
        return mLowLightDetected;
    }

    public boolean isSRLightDetected() {
        return mSRLightDetected;
    }

    public float getSRZoomRatio() {
        return SR_ZOOM_RATIO;
    }

    public void onMultiFrameCapturingProgressed(int progress, int maxImageNum) {
        Log.secV(TAG, "onMultiFrameCapturingProgressed, progress: " +
              progress + " maxImageNum: " + maxImageNum);

        // Progress past the reported maximum is only logged, with no sound, blink or shutter
        // update.
        if (progress > maxImageNum) {
            Log.secE(TAG, "exceed max image number.");
        } else {
            int frame_index = 0;
            int capture_count = 0;
            int numOfMultiFrame = 0;
            if (mActivityContext.isSRZoomDetected() &&
                mActivityContext.getEngine().getSRZoomShotMode()) {
                numOfMultiFrame = Integer.parseInt("5");
            } else if (mActivityContext.getCameraSettings().isFrontCamera()) {
                numOfMultiFrame = Integer.parseInt("4");
            } else if ("src:v1".contains("samsung:v1")) {
                numOfMultiFrame = 2;
            } else {
                numOfMultiFrame = Integer.parseInt("4");
            }
            capture_count = numOfMultiFrame + 1;
            // The trigger step is 100 modulo (frames + 1): with 4 frames, 100 % 5 = 0, so the
            // sound fires at progress 0; with the 5 SR zoom frames, 100 % 6 = 4.
            frame_index = (int) (100 % capture_count);

            if (progress == frame_index) {
                mActivityContext.playCameraSound(Camera.SOUND_ID_SINGLE_SHUTTER, 0);

                mActivityContext.startBlinkBlackScreenShutterAnimation();
                mActivityContext.waitForPlayCameraSoundThread();
            }
            // Shutter progress is forwarded on every valid callback in this mode, whether or not
            // the sound step was hit.
            if (mActivityContext.getCameraSettings().getShootingMode() == 23) {
                mActivityContext.setShutterProgress(progress);
            }
        }
    }

    public void onLightConditionChanged(int light_condition) {
        Log.secV(TAG, "onLightConditionChanged = " + light_condition);

        // With detection mode 0 the switch is skipped, so both flags keep whatever values they had
        // before this call.
        if (mActivityContext.getCameraSettings().getAutoNightDetectionMode() == 0) {
            Log.secV(TAG, "AUTO_NIGHT_DETECTION_OFF returned");
            return;
        }

        // Every case assigns both flags, so at most one is true afterwards; any value not listed
        // clears both.
        switch (light_condition) {
        case 3:
            mLowLightDetected = true;
            mSRLightDetected = false;
            break;
        case 0:
            mSRLightDetected = true;
            mLowLightDetected = false;
            break;
        case 1:
        case 16:
            mLowLightDetected = true;
            mSRLightDetected = false;
            break;
        default:
            mLowLightDetected = false;
            mSRLightDetected = false;
            break;
        }
        // The indicator is set only in detection mode 1 and only when an indicator exists; it gets
        // 0 if the condition is 100 or low light was just set, otherwise 1.
        if (mActivityContext.getCameraSettings().getAutoNightDetectionMode() == 1 &&
                mActivityContext.getCameraBaseIndicator() != null) {
            mActivityContext.getCameraBaseIndicator().setAutoNightDetectionIndicator((light_condition ==
                    100) || mLowLightDetected ? 0 : 1);
        }
    }
}
