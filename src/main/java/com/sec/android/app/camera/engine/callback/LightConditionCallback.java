/*
 * Tracks the latest light-condition code reported by the camera core and passes it to listeners
 * through notifyEventToUiThread as a level from 0 to 6, or -1 for codes not listed.
 * onLightConditionChanged stores the raw code and calls notifyCurrentLightCondition, which
 * delivers only while the engine is previewing and retries every 30 ms while a capture is running.
 * Once start has registered for the back flash, back torch and front flash settings, changes to
 * them also resend the current level; stop removes the same three registrations.
 * updateLightConditionForCapture copies the live code so getLightConditionForCapture can report
 * the level a capture began with, and reset sets both codes back to 0.
 */
package com.sec.android.app.camera.engine.callback;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.samsung.android.camera.core2.CamDevice;
import com.sec.android.app.camera.engine.request.MakerHolder;
import com.sec.android.app.camera.engine.interfaces.CallbackManager;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

class LightConditionCallback extends BaseCallback<CallbackManager.LightConditionListener>
        implements com.samsung.android.camera.core2.callback.LightConditionCallback,
        CameraSettings.CameraSettingChangedListener {

    private static final String TAG = "LightConditionCallback";

    private final CameraSettings mCameraSettings;

    /**
     * Main-looper handler used only for the delayed retry, so a retried notify is posted from the
     * main thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Raw code from the last non-null core report; 0 at first and after reset.
     */
    private int mLightCondition;
    /**
     * Raw code copied from mLightCondition by updateLightConditionForCapture; it becomes a level
     * only when read.
     */
    private int mLightConditionForCapture;

    public LightConditionCallback(InternalEngine engine, MakerHolder makerHolder) {
        super(engine, makerHolder);

        mCameraSettings = mEngine.getCameraContext().getCameraSettings();
    }

    /**
     * Builds a log label for a raw code, e.g. 17 gives "SIS_LOW(17)"; a code not listed keeps just
     * the number, e.g. 5 gives "(5)".
     */
    private String getLightConditionString(Integer lightCondition) {
        switch (lightCondition) {
            case 0:
                return "HIGH(" + lightCondition + ")";
            case 16:
                return "LOW(" + lightCondition + ")";
            case 17:
                return "SIS_LOW(" + lightCondition + ")";
            case 18:
                return "LLS_LOW(" + lightCondition + ")";
            case 32:
                return "FLASH(" + lightCondition + ")";
            case 33:
                return "LLS_FLASH(" + lightCondition + ")";
            case 34:
                return "TORCH FLASH(" + lightCondition + ")";
            default:
                return "(" + lightCondition + ")";
        }
    }

    // Maps the reported capture scene to the light condition level passed to listeners.
    private int getLightConditionValue(Integer lightCondition) {
        // Example: code 33 gives level 5 and code 16 gives 1; any code not listed, such as 1,
        // gives -1, so listeners must cope with -1.
        switch (lightCondition) {
            case 0:
                return 0;
            case 16:
                return 1;
            case 17:
                return 2;
            case 18:
                return 3;
            case 32:
                return 4;
            case 33:
                return 5;
            case 34:
                return 6;
            default:
                return -1;
        }
    }

    @Override
    public void enable(boolean enable) {
        // Passing null detaches this callback from the maker holder, so core reports stop arriving
        // until it is enabled again.
        mMakerHolder.setLightConditionCallback(enable ? this : null);
    }

    public int getLightConditionForCapture() {
        // Before any update, or after reset, the stored code is 0, which maps to level 0.
        return getLightConditionValue(mLightConditionForCapture);
    }

    @Override
    public boolean isMultipleListenersSupported() {
        return true;
    }

    public void notifyCurrentLightCondition() {
        notifyEventToUiThread(listener -> {
            // Events outside preview are dropped, not queued; the next core report or flash or
            // torch change sends the level again.
            if (!mEngine.isCurrentState(Engine.State.PREVIEWING)) {
                return;
            }

            if (mEngine.getCameraContext().isCapturing()) {
                // Retry later while a capture is in progress.
                mHandler.removeCallbacksAndMessages(null);
                mHandler.postDelayed(this::notifyCurrentLightCondition, EXPOSURE_VALUE_RESET_TIME);
                return;
            }

            // Reads mLightCondition when the lambda runs, so the newest stored code is the one
            // sent.
            listener.onLightConditionChanged(getLightConditionValue(mLightCondition));
        });
    }

    @Override
    public void onCameraSettingChanged(CameraSettings.Key key, int value, int mode) {
        switch (key) {
            case BACK_FLASH:
            case FRONT_FLASH:
                // Only a mode of 1 triggers a resend; the new setting value itself is not used.
                if (mode == 1) {
                    notifyCurrentLightCondition();
                }
                break;
            case BACK_TORCH:
                if (mode == 1) {
                    notifyCurrentLightCondition();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onLightConditionChanged(Long frameNumber, Integer lightCondition, CamDevice camDevice) {
        // A null report is ignored, so the last known code stays in effect.
        if (lightCondition == null) {
            return;
        }

        Log.i(TAG, "onLightConditionChanged : lightCondition=" + getLightConditionString(lightCondition));

        mLightCondition = lightCondition;
        notifyCurrentLightCondition();
    }

    public void reset() {
        mLightCondition = 0;
        mLightConditionForCapture = 0;
    }

    public void start() {
        mCameraSettings.registerCameraSettingChangedListener(CameraSettings.Key.BACK_FLASH, this);
        mCameraSettings.registerCameraSettingChangedListener(CameraSettings.Key.BACK_TORCH, this);
        mCameraSettings.registerCameraSettingChangedListener(CameraSettings.Key.FRONT_FLASH, this);
    }

    public void stop() {
        mCameraSettings.unregisterCameraSettingChangedListener(CameraSettings.Key.BACK_FLASH, this);
        mCameraSettings.unregisterCameraSettingChangedListener(CameraSettings.Key.BACK_TORCH, this);
        mCameraSettings.unregisterCameraSettingChangedListener(CameraSettings.Key.FRONT_FLASH, this);
    }

    public int updateLightConditionForCapture() {
        // Keeps the raw code, not the level: a stored 16 is returned here as 16, while
        // getLightConditionForCapture later returns 1.
        mLightConditionForCapture = mLightCondition;
        return mLightConditionForCapture;
    }

    /**
     * Delay in milliseconds passed to postDelayed between retries.
     */
    private static final long EXPOSURE_VALUE_RESET_TIME = 30L;
}
