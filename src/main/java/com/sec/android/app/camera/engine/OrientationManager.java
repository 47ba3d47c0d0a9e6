/*
 * Turns device orientation readings into the rotation values the camera engine uses. The shared
 * CameraOrientationEventManager calls onCameraOrientationChanged, which remembers the last reading
 * in mLastOrientation. It sends the reading to the engine only while previewing, and it also
 * updates the DeX preview, the QR scanner state and the last landscape angle kept for stereo
 * capture. Before a capture, updateOrientationForCapture combines the sensor orientation with the
 * stereo, display or device angle to fill the capture orientation that the getters return.
 */
package com.sec.android.app.camera.engine;

import android.content.res.Configuration;
import android.util.Pair;
import android.view.Surface;

import com.samsung.android.camera.core2.MakerPrivateKey;
import com.sec.android.app.camera.engine.core.MakerPrivateSetting;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.RequestId;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.provider.CameraOrientationEventManager;
import com.sec.android.app.camera.util.Util;

import logging.DebugLogger;
import feature.FeatureChecker;
import app.feature2.CameraConfigKey;

public class OrientationManager implements CameraOrientationEventManager.CameraOrientationEventListener {
    @SuppressWarnings("unused")
    private static final String TAG = "OrientationManager";

    private final CommonEngine mEngine;

    private final CameraContext mCameraContext;

    private final CameraSettings mCameraSettings;

    /**
     * -1 means no reading has arrived yet: isCameraOrientationLandscape is then false, and
     * updateOrientationForCapture keeps its previous result.
     */
    private int mLastOrientation = -1;

    /**
     * Stays -1 until updateOrientationForCapture computes a value, so getOrientationForCapture can
     * return -1 before the first capture update.
     */
    private int mLastOrientationForCapture = -1;

    private int mLastOrientationFunCapture = -1;

    /**
     * Written only by setQrOrientation, and only while the activity is embedded, so it keeps its
     * last value otherwise.
     */
    private int mEmbeddedOrientation = 0;

    /**
     * Latest landscape reading, 270 until a 90 or 270 arrives; other readings never overwrite it,
     * so stereo photo capture always uses a landscape angle.
     */
    private int mStereoCaptureOrientation = 270;

    /**
     * Set true by a 90 reading and false by a 270 reading, left unchanged by 0 or 180, and updated
     * only through setQrOrientation.
     */
    private boolean mIsDexReverseLandscapeOrientation = false;

    public OrientationManager(CommonEngine engine) {
        mEngine = engine;
        mCameraContext = engine.getCameraContext();
        mCameraSettings = mCameraContext.getCameraSettings();
    }

    /**
     * For facing 0 the angles add. Otherwise, with save-as-flipped on, they add on a
     * landscape-configured screen and add plus 180 elsewhere; without it the device angle is
     * subtracted. For example, sensor 270 and orientation 90 with flipping off give (270 - 90 +
     * 360) % 360 = 180.
     */
    private int calculateOrientation(int cameraSensorOrientation, int orientation) {
        if (mCameraSettings.getCameraFacing() == 0) {
            return (cameraSensorOrientation + orientation) % 360;
        } else {
            if (mCameraSettings.get(CameraSettings.Key.SAVE_AS_FLIPPED) == 1) {
                int screenOrientation = FeatureChecker.getIntValue(CameraConfigKey.SCREEN_ORIENTATION);
                if (screenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                    return (cameraSensorOrientation + orientation) % 360;
                }
                return (cameraSensorOrientation + orientation + 180) % 360;
            }
            return (cameraSensorOrientation - orientation + 360) % 360;
        }
    }

    /**
     * The mapping runs opposite to the rotation, so ROTATION_90 gives 270 and ROTATION_270 gives
     * 90; ROTATION_0 and any unknown value fall to 0.
     */
    private int convertSensorOrientationToDegree(int sensorOrientation) {
        switch (sensorOrientation) {
            case Surface.ROTATION_90:
                return 270;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 90;
            default:
                return 0;
        }
    }

    public int getEmbeddedOrientation() {
        return mEmbeddedOrientation;
    }

    public int getOrientationForCapture() {
        return mLastOrientationForCapture;
    }

    public int getOrientationFunCapture() {
        return mLastOrientationFunCapture;
    }

    public boolean isCameraOrientationLandscape() {
        return (mLastOrientation == 90 || mLastOrientation == 270);
    }

    public boolean isDexOrientationLandscapeReverse() {
        return mIsDexReverseLandscapeOrientation;
    }

    @Override
    public void onCameraOrientationChanged(int orientation) {
        // A repeated reading is ignored, so the engine requests and side updates run only on a
        // real change.
        if (mLastOrientation != orientation) {
            DebugLogger.logValue(orientation, "onCameraOrientationChanged : ", "OrientationManager");
            // Outside previewing the reading is still stored below, and updateCurrentOrientation
            // can send it later.
            if (mEngine.isCurrentState(Engine.State.PREVIEWING)) {
                // Called before mLastOrientation is overwritten so the stereo private setting
                // receives the previous and new angles as a pair.
                setDeviceOrientation(orientation);
            }
            mLastOrientation = orientation;

            if (Util.isDexDesktopMode(mCameraContext.getContext())) {
                mCameraContext.getPreviewManager().updateDexCameraOrientation(mLastOrientation);
            }

            if (mCameraContext.getCameraSettings().get(CameraSettings.Key.QR_SCANNER_MODE) == 1) {
                if (Util.isDexStandAloneMode(mCameraContext.getContext()) || Util.isActivityEmbedded(mCameraContext.getActivity())) {
                    setQrOrientation(mLastOrientation);
                }
            }

            if (mLastOrientation == 90 || mLastOrientation == 270) {
                mStereoCaptureOrientation = mLastOrientation;
            }
        }
    }

    private void setDeviceOrientation(int orientation) {
        // -1, the "no reading yet" value, is never sent to the engine.
        if (orientation != -1) {
            mEngine.addRequest(RequestId.SET_ORIENTATION, orientation);

            if (mCameraSettings.get(CameraSettings.Key.STEREO_PHOTO) == 1) {
                // On the first reading there is no previous angle, so the pair repeats the current
                // one.
                if (mLastOrientation == -1) {
                    mLastOrientation = orientation;
                }
                MakerPrivateSetting privateSetting = MakerPrivateSetting.create(
                        MakerPrivateKey.DEVICE_ORIENTATION_PREVIOUS_CURRENT,
                        new Pair(mLastOrientation, orientation));
                mEngine.addRequest(RequestId.SET_PRIVATE_SETTING, privateSetting);
            }
        }
    }

    private void setQrOrientation(int orientation) {
        mIsDexReverseLandscapeOrientation = orientation == 90 ? true :
                orientation == 270 ? false : mIsDexReverseLandscapeOrientation;

        if (Util.isActivityEmbedded(mCameraContext.getActivity())) {
            mEmbeddedOrientation = orientation;
        }
    }

    public void registerListener() {
        CameraOrientationEventManager.getInstance().registerListener(this);
    }

    public void unregisterListener() {
        CameraOrientationEventManager.getInstance().unregisterListener(this);
    }

    public void updateCurrentOrientation() {
        // Re-sends the stored reading; if none has arrived yet (-1), setDeviceOrientation sends
        // nothing.
        setDeviceOrientation(mLastOrientation);
    }

    public void updateOrientationForCapture(boolean usingDisplayOrientation) {
        int cameraSensorOrientation = mEngine.getCapability().getSensorOrientation();
        if (mCameraSettings.get(CameraSettings.Key.STEREO_PHOTO) == 1) {
            // With sensor 90 and the stored angle 270 the result is (90 + 270) % 360 = 0.
            if (mStereoCaptureOrientation == 90
                    || mStereoCaptureOrientation == 270) {
                mLastOrientationForCapture = (cameraSensorOrientation + mStereoCaptureOrientation) % 360;
            }
            DebugLogger.appendAndLog(new StringBuilder("updateOrientationForCapture : "), "OrientationManager", mLastOrientationForCapture);
            // Returning here skips the FunCapture update below.
            return;
        } else if (usingDisplayOrientation) {
            // Display rotation is converted to degrees first; with sensor 90, ROTATION_90 becomes
            // 270 and, for facing 0, gives (90 + 270) % 360 = 0.
            int displayOrientation = convertSensorOrientationToDegree(mCameraContext.getDisplayRotation());
            mLastOrientationForCapture = calculateOrientation(cameraSensorOrientation, displayOrientation);
            DebugLogger.appendAndLog(new StringBuilder("updateOrientationForCapture : UsingDisplayOrientation = "), "OrientationManager", mLastOrientationForCapture);
            return;
        }

        // With no reading yet the capture orientation keeps its previous value, but the FunCapture
        // check below still runs.
        if (mLastOrientation != -1) {
            if (mCameraSettings.get(CameraSettings.Key.STEREO_VIDEO) == 1) {
                mLastOrientationForCapture = (cameraSensorOrientation + mLastOrientation) % 360;
                // Stereo video adds the angles without the facing or flip handling and returns
                // early, so FunCapture and the log line are skipped.
                return;
            } else {
                mLastOrientationForCapture = calculateOrientation(cameraSensorOrientation, mLastOrientation);
            }
        }

        // Handles the orientation for FunCapture mode.
        if (mCameraSettings.get(CameraSettings.Key.MODE_CUSTOM_SETTING) == 42) {
            mLastOrientationFunCapture = mLastOrientation;
        }

        DebugLogger.appendAndLog(new StringBuilder("updateOrientationForCapture : "), "OrientationManager", mLastOrientationForCapture);
    }
}
