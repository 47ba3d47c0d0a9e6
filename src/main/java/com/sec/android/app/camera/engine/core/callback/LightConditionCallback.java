/*
 * Keeps the latest raw light condition reported by the camera core and pushes its mapped value to
 * LightConditionListener. onLightCondition stores the raw code and posts a UI-thread event, which
 * delivers only while the engine is previewing and not capturing. start() and stop() add and
 * remove this object as a listener for the back flash, front flash and back torch settings. When
 * any of these settings changes to 1, the current value is sent again.
 * updateLightConditionForCapture takes a snapshot of the raw code for a capture, and reset() sets
 * both stored codes back to 0.
 */
package com.sec.android.app.camera.engine.core.callback;

import android.util.Log;

import com.samsung.android.camera.core2.CamDevice;
import com.sec.android.app.camera.engine.core.interfaces.MakerCallbackId;
import com.sec.android.app.camera.engine.core.interfaces.MakerCallbackProvider;
import com.sec.android.app.camera.engine.interfaces.CallbackManager;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.interfaces.CameraSettings;

class LightConditionCallback extends BaseCallback<CallbackManager.LightConditionListener>
        implements com.samsung.android.camera.core2.callback.LightConditionCallback,
                   CameraSettings.CameraSettingChangedListener {
    private static final String TAG = "LightConditionCallback";

    private final CameraSettings mCameraSettings = mEngine.getCameraContext().getCameraSettings();

    /**
     * Both fields hold raw codes as received, not the 0 to 6 values that listeners get, and both
     * start at 0 as after reset().
     */
    private int mLightCondition;
    private int mLightConditionForCapture;

    public LightConditionCallback(InternalEngine engine, MakerCallbackProvider makerCallbackProvider) {
        super(engine, makerCallbackProvider);
    }

    public static void dispatchLightCondition(LightConditionCallback callback, CallbackManager.LightConditionListener lightCondition) {
        callback.notifyLightConditionIfReady(lightCondition);
    }

    /**
     * Produces log text only; codes outside the listed cases print as the bare number in brackets.
     * The null check in onLightCondition runs first, since a switch on a null Integer throws.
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

    /**
     * Maps the raw codes to 0 to 6 in the order of the labels in getLightConditionString, and any
     * other code gives -1. Example: 16, labelled LOW, gives 1, and 33, labelled LLS_FLASH, gives
     * 5.
     */
    private int getLightConditionValue(Integer lightCondition) {
        int lightConditionValue;

        switch (lightCondition) {
            case 0:
                lightConditionValue = 0;
                break;
            case 16:
                lightConditionValue = 1;
                break;
            case 17:
                lightConditionValue = 2;
                break;
            case 18:
                lightConditionValue = 3;
                break;
            case 32:
                lightConditionValue = 4;
                break;
            case 33:
                lightConditionValue = 5;
                break;
            case 34:
                lightConditionValue = 6;
                break;
            default:
                lightConditionValue = -1;
                break;
        }
        return lightConditionValue;
    }

    private void notifyLightConditionIfReady(CallbackManager.LightConditionListener lightCondition) {
        // Checked when the posted event runs, not when it was queued. A condition that arrives
        // during capture or outside preview is not delivered until a later report or a flash or
        // torch change.
        if (mEngine.isCurrentState(Engine.State.PREVIEWING) && !mEngine.getCameraContext().isCapturing()) {
            lightCondition.onLightConditionChanged(getLightConditionValue(mLightCondition));
        }
    }

    @Override
    public void enable(boolean on) {
        mMakerCallbackProvider.setMakerCallback(MakerCallbackId.LIGHT_CONDITION, on ? this : null);
    }

    /**
     * Returns the mapped value of the snapshot taken by updateLightConditionForCapture, or 0 after
     * reset.
     */
    public int getLightConditionForCapture() {
        return getLightConditionValue(mLightConditionForCapture);
    }

    @Override
    public boolean isMultipleListenersSupported() {
        return true;
    }

    public void notifyCurrentLightCondition() {
        notifyEventToUiThread(listener -> dispatchLightCondition(this, listener));
    }

    @Override
    public void onCameraSettingChanged(CameraSettings.Key key, int oldValue, int newValue) {
        switch (key) {
            case BACK_FLASH:
            case FRONT_FLASH:
                // Only a flash or the torch turning to 1 resends the value; other values do
                // nothing here.
                if (newValue == 1) {
                    this.notifyCurrentLightCondition();
                }
                break;
            case BACK_TORCH:
                if (newValue == 1) {
                    this.notifyCurrentLightCondition();
                }
                break;
        }
    }

    @Override
    public void onLightCondition(Long resultTimestamp, Integer exposureRequest, CamDevice camDevice) {
        if (exposureRequest == null) {
            return;
        }
        Log.i(TAG, "onLightConditionChanged : lightCondition=" + getLightConditionString(exposureRequest));
        mLightCondition = exposureRequest;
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

    /**
     * Unlike getLightConditionForCapture, this returns the raw code: a stored 16 returns 16 here
     * but 1 from the getter.
     */
    public int updateLightConditionForCapture() {
        mLightConditionForCapture = mLightCondition;
        return mLightConditionForCapture;
    }

}
