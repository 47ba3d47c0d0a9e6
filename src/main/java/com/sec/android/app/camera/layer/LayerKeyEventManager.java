/*
 * Turns raw key down/up events into camera actions such as shutter, record, zoom and pause/resume.
 * Each event first passes through convertKeyCode, which maps several codes onto 27, 130, 168 or
 * 169 depending on recording mode and settings. The converted code then goes to the registered
 * LayerKeyEventListeners in registration order, and the first one returning true ends handling.
 * Unclaimed codes fall to a switch that picks the volume, shutter, record, zoom or external
 * handler. mIsKeyDown tracks the down/up pair, and mIsActiveKeyHolding carries a long press seen
 * on key down into handleRecordKeyUp. Zoom and volume actions are posted to the main handler
 * rather than run inside the key callback.
 */
package com.sec.android.app.camera.layer;

import android.util.Log;
import android.view.KeyEvent;

import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.RecordingManager;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.KeyScreenLayerManager;
import com.sec.android.app.camera.interfaces.PopupLayerManager;
import com.sec.android.app.camera.interfaces.ShootingActionProvider;
import com.sec.android.app.camera.layer.listener.LayerKeyEventListener;

import java.util.ArrayList;
import java.util.Iterator;

import app.feature.ConfigHolder;
import app.feature2.CameraFeature;

public class LayerKeyEventManager {
    private static final String TAG = "LayerKeyEventManager";
    private final CameraContext mCameraContext;
    /**
     * Either supplied by the caller or created empty. Both clear and
     * unRegisterAllKeyEventListeners empty it.
     */
    private final ArrayList<LayerKeyEventListener> mKeyEventListenerList;
    /**
     * Set by handleLongPressActiveKey on a long press; read and reset by handleRecordKeyUp.
     */
    private boolean mIsActiveKeyHolding;
    private boolean mIsKeyDown;
    private final Engine mEngine;
    private final ShootingActionProvider mShootingActionProvider;

    public LayerKeyEventManager(CameraContext cameraContext, Engine engine, ShootingActionProvider shootingActionProvider) {
        this(cameraContext, engine, shootingActionProvider, new ArrayList<>());
    }

    /**
     * Keeps a reference to the given list, so later changes made by the caller to that list affect
     * dispatch.
     */
    public LayerKeyEventManager(CameraContext cameraContext, Engine engine, ShootingActionProvider shootingActionProvider, ArrayList<LayerKeyEventListener> keyEventListenerList) {
        mCameraContext = cameraContext;
        mEngine = engine;
        mShootingActionProvider = shootingActionProvider;
        mKeyEventListenerList = keyEventListenerList;
    }

    /**
     * Maps codes 23, 66, 101, 102, 1015 and 1079 onto 130 (handled as record on key up) or 27
     * (shutter). For example, 66 in recording mode with MODE_CUSTOM_SETTING 5 gives 130, while the
     * same with setting 42 gives 27. Other codes are returned unchanged.
     */
    private int convertExternalKeyCode(int keyCode) {
        switch (keyCode) {
            case 23:
            case 66:
                if (mCameraContext.getShootingModeFeature().isRecordingMode() && mCameraContext.getCameraSettings().get(CameraSettings.Key.MODE_CUSTOM_SETTING) != 42) {
                    return 130;
                }
                return 27;
            case 101:
                // During a recording where long press is available, 101 is left as is, so
                // onKeyDown falls through to onExternalKeyDown and toggles pause/resume.
                if (isLongPressAvailableDuringRecordingBySPen()) {
                    return keyCode;
                }
                if (mCameraContext.getShootingModeFeature().isRecordingMode()) {
                    return 130;
                }
                return 27;
            case 102:
                if (mCameraContext.getShootingModeFeature().isRecordingMode() && mCameraContext.getCameraSettings().get(CameraSettings.Key.MODE_CUSTOM_SETTING) != 42) {
                    return 130;
                }
                return 27;
            case 1015:
            case 1079:
                // Without SUPPORT_ACTIVE_KEY these codes stay unchanged and reach
                // onExternalKeyDown, which returns false for them.
                if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_ACTIVE_KEY)) {
                    // Unlike 23, 66 and 102, setting 42 still yields 130 here when a recording is
                    // already running.
                    if (mCameraContext.getShootingModeFeature().isRecordingMode() && (mCameraContext.getCameraSettings().get(CameraSettings.Key.MODE_CUSTOM_SETTING) != 42 || mCameraContext.isRecording())) {
                        return 130;
                    }
                    keyCode = 27;
                    return keyCode;
                }
                return keyCode;
            default:
                return keyCode;
        }
    }

    /**
     * 70 and 157 become 168, and 69 and 156 become 169. Both reach the zoom handlers in onKeyDown
     * and onKeyUp.
     */
    private int convertKeyCode(int keyCode) {
        switch (keyCode) {
            case 70:
            case 157:
                return 168;
            case 69:
            case 156:
                return 169;
            default:
                return convertExternalKeyCode(keyCode);
        }
    }

    /**
     * Expects the unconverted code: 101 and 102 are tagged BLE_SPEN. Other codes are CAMERA_KEY
     * for a real event and VIEW_CLICK when the event is null.
     */
    private CameraContext.InputType getCaptureInputTypeByKeyCode(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case 101:
            case 102:
                return CameraContext.InputType.BLE_SPEN;
            default:
                if (event != null) {
                    return CameraContext.InputType.CAMERA_KEY;
                }
                return CameraContext.InputType.VIEW_CLICK;
        }
    }

    private boolean handleCameraKeyDown(int keyCode, KeyEvent event) {
        // Auto-repeat downs are consumed without action.
        if (event != null && event.getRepeatCount() > 0) {
            return true;
        }
        CameraContext.InputType inputType = getCaptureInputTypeByKeyCode(keyCode, event);
        // Key down only starts a long-press shot for a flagged BLE_SPEN event; the ordinary
        // shutter click happens on key up.
        if (inputType == CameraContext.InputType.BLE_SPEN && isSpenBurstShotKeyEvent(event)) {
            mShootingActionProvider.performShutterButtonLongPress(inputType);
        }
        return true;
    }

    private boolean handleCameraKeyUp(int keyCode, KeyEvent event) {
        // A canceled key up fires no shutter but is still reported as handled.
        if (event == null || !event.isCanceled()) {
            CameraContext.InputType inputType = getCaptureInputTypeByKeyCode(keyCode, event);
            this.mShootingActionProvider.performShutterButtonClick(inputType);
            return true;
        }
        return true;
    }

    private boolean handleLongPressActiveKey(KeyEvent event) {
        // Down events without the long-press flag are consumed with no action.
        if (event.isLongPress()) {
            mIsActiveKeyHolding = true;
            // In non-recording modes, or while quick take records, the long press is sent as
            // CAMERA_KEY when SUPPORT_QUICK_TAKE is on and as VOLUME_KEY otherwise. In recording
            // mode only setting 42 triggers it; any other setting just marks the key as held.
            if (!mCameraContext.getShootingModeFeature().isRecordingMode() || mCameraContext.getCameraSettings().isQuickTakeRecordingRunning()) {
                mShootingActionProvider.performShutterButtonLongPress(ConfigHolder.getBoolean(CameraFeature.SUPPORT_QUICK_TAKE) ? CameraContext.InputType.CAMERA_KEY : CameraContext.InputType.VOLUME_KEY);
            } else if (mCameraContext.getCameraSettings().get(CameraSettings.Key.MODE_CUSTOM_SETTING) == 42) {
                this.mShootingActionProvider.performShutterButtonLongPress(CameraContext.InputType.CAMERA_KEY);
            }
        }
        return true;
    }

    private boolean handleRecordKeyUp(KeyEvent event) {
        // With both features on, a canceled up while quick take is not running is swallowed before
        // any record toggle.
        if (event != null && event.isCanceled() && ConfigHolder.getBoolean(CameraFeature.SUPPORT_ACTIVE_KEY) && ConfigHolder.getBoolean(CameraFeature.SUPPORT_QUICK_TAKE) && !mCameraContext.getCameraSettings().isQuickTakeRecordingRunning()) {
            return true;
        }
        if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_QUICK_TAKE) && mCameraContext.getCameraSettings().isQuickTakeRecordingRunning()) {
            // Releasing a held key while quick take status is 1 only clears the hold flag and
            // leaves recording running. In any other quick-take case the button is set to
            // STOPPING, and the toggle below runs.
            if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_ACTIVE_KEY) && mIsActiveKeyHolding && mCameraContext.getCameraSettings().get(CameraSettings.Key.QUICK_TAKE_RECORDING_STATUS) == 1) {
                mIsActiveKeyHolding = false;
                return true;
            }
            mCameraContext.getLayerManager().getKeyScreenLayerManager().setQuickTakeButtonState(KeyScreenLayerManager.QuickTakeButtonState.STOPPING);
        }
        mIsActiveKeyHolding = false;
        // Toggles: stops an active recording, otherwise starts one.
        if (mCameraContext.isRecording()) {
            mShootingActionProvider.performRecordStopButtonClick(CameraContext.InputType.VIEW_CLICK);
        } else {
            mShootingActionProvider.performRecordButtonClick(CameraContext.InputType.VIEW_CLICK);
        }
        return true;
    }

    private void volumeShutterClick() {
        mShootingActionProvider.performShutterButtonClick(CameraContext.InputType.VOLUME_KEY);
    }

    private void volumeRecordStop() {
        mShootingActionProvider.performRecordStopButtonClick(CameraContext.InputType.VOLUME_KEY);
    }

    private void volumeRecordStart() {
        mShootingActionProvider.performRecordButtonClick(CameraContext.InputType.VOLUME_KEY);
    }

    private boolean handleVolumeKeyDown(int keyCode, KeyEvent event) {
        // Only settings 0 (shutter/record) and 1 (zoom) are handled here; any other value returns
        // false so this manager leaves the event unconsumed.
        int volumeKeyTo = mCameraContext.getCameraSettings().get(CameraSettings.Key.VOLUME_KEY_TO);
        switch (volumeKeyTo) {
            case 0:
                // For setting 0, key down only issues the long-press shot; clicks and record
                // toggles happen on key up. In recording mode without quick take, down is consumed
                // with no action.
                if (!mCameraContext.getShootingModeFeature().isRecordingMode() || mCameraContext.getCameraSettings().isQuickTakeRecordingRunning()) {
                    if (event.isLongPress()) {
                        mShootingActionProvider.performShutterButtonLongPress(CameraContext.InputType.VOLUME_KEY);
                    }
                    return true;
                }
                return true;
            case 1:
                // Zoom is blocked while capturing, and also while a capture is requested if
                // seamless zoom is unsupported.
                if (mCameraContext.isCapturing() || (!ConfigHolder.getBoolean(CameraFeature.SUPPORT_SEAMLESS_ZOOM) && mCameraContext.isCaptureRequested())) {
                    return true;
                }
                // Volume code 24 zooms as 168, and the other code zooms as 169, reusing the zoom
                // path.
                if (keyCode == 24) {
                    return handleZoomKeyDown(168);
                }
                return handleZoomKeyDown(169);
            default:
                return false;
        }
    }

    private boolean handleVolumeKeyUp(int keyCode, KeyEvent event) {
        CameraSettings cameraSettings = mCameraContext.getCameraSettings();
        if (cameraSettings.get(CameraSettings.Key.VOLUME_KEY_TO) == 0) {
            int quickTakeStatus = mCameraContext.getCameraSettings().get(CameraSettings.Key.QUICK_TAKE_RECORDING_STATUS);
            // Uses the same condition as isLongPressAvailableDuringRecordingBySPen but with
            // recording mode in place of recording. With MODE_CUSTOM_SETTING 29, an active
            // recording is not stopped, and control falls through to the final return true.
            if (mCameraContext.getShootingModeFeature().isRecordingMode() && (!mCameraContext.getCameraSettings().isQuickTakeRecordingRunning() || quickTakeStatus != 0)) {
                if (!mCameraContext.isRecording()) {
                    // Posted so the action runs later on the main handler instead of inside the
                    // key callback.
                    mCameraContext.getMainHandler().post(this::volumeRecordStart);
                    return true;
                }
                if (mCameraContext.getCameraSettings().get(CameraSettings.Key.MODE_CUSTOM_SETTING) != 29) {
                    mCameraContext.getMainHandler().post(this::volumeRecordStop);
                    return true;
                }
            } else if (!event.isLongPress()) {
                mCameraContext.getMainHandler().post(this::volumeShutterClick);
                return true;
            }
        } else {
            if (mCameraContext.getCameraSettings().get(CameraSettings.Key.VOLUME_KEY_TO) != 1) {
                return false;
            }
            // Same guard as in handleVolumeKeyDown, so down and up are blocked under the same
            // conditions.
            if (!mCameraContext.isCapturing() && (ConfigHolder.getBoolean(CameraFeature.SUPPORT_SEAMLESS_ZOOM) || !mCameraContext.isCaptureRequested())) {
                mCameraContext.getMainHandler().post(() -> volumeZoomKeyUp(keyCode));
            }
        }
        return true;
    }

    private boolean handleZoomKeyDown(int keyCode) {
        mCameraContext.getMainHandler().post(() -> zoomKeyDown(keyCode));
        return true;
    }

    private boolean handleZoomKeyUp(int keyCode) {
        mCameraContext.getMainHandler().post(() -> zoomKeyUp(keyCode));
        return true;
    }

    /**
     * True while recording, either without quick take or with a nonzero quick-take status.
     */
    private boolean isLongPressAvailableDuringRecordingBySPen() {
        int quickTakeStatus = mCameraContext.getCameraSettings().get(CameraSettings.Key.QUICK_TAKE_RECORDING_STATUS);
        return mCameraContext.isRecording() && (!mCameraContext.getCameraSettings().isQuickTakeRecordingRunning() || quickTakeStatus != 0);
    }

    private boolean isSpenBurstShotKeyEvent(KeyEvent event) {
        if (event == null) {
            return false;
        }
        // The mask and the compared value are the same number, so this tests whether that single
        // flag bit is set on a code-101 event.
        if (event.getKeyCode() != 101 || (event.getFlags() & 0x2000000) != 33554432) {
            return false;
        }
        return true;
    }

    private void volumeZoomKeyUp(int keyCode) {
        mCameraContext.getLayerManager().getKeyScreenLayerManager().getZoomManager().handleKeyUpEvent(keyCode);
    }

    private void zoomKeyDown(int keyCode) {
        mCameraContext.getLayerManager().getKeyScreenLayerManager().getZoomManager().handleKeyDownEvent(keyCode);
    }

    private void zoomKeyUp(int keyCode) {
        mCameraContext.getLayerManager().getKeyScreenLayerManager().getZoomManager().handleKeyUpEvent(keyCode);
    }

    /**
     * Reached only for codes the main switch in onKeyDown does not handle. 101 pauses or resumes
     * an eligible recording, and 99 and 100 send gesture 3 or 4 to the zoom manager. Any other
     * code returns false.
     */
    private boolean onExternalKeyDown(int keyCode) {
        switch (keyCode) {
            case 101:
                if (isLongPressAvailableDuringRecordingBySPen()) {
                    if (mEngine.getRecordingManager().getRecordingState() == RecordingManager.RecordingState.PAUSED) {
                        mShootingActionProvider.performRecordResumeButtonClick(CameraContext.InputType.BLE_SPEN);
                    } else {
                        mShootingActionProvider.performRecordPauseButtonClick(CameraContext.InputType.BLE_SPEN);
                    }
                }
                return true;
            case 99:
                mCameraContext.getLayerManager().getKeyScreenLayerManager().getZoomManager().handleGestureEvent(3, CameraContext.InputType.BLE_SPEN);
                return true;
            case 100:
                mCameraContext.getLayerManager().getKeyScreenLayerManager().getZoomManager().handleGestureEvent(4, CameraContext.InputType.BLE_SPEN);
                return true;
            default:
                return false;
        }
    }

    public void clear() {
        mKeyEventListenerList.clear();
    }

    public boolean isKeyDown() {
        return mIsKeyDown;
    }

    /**
     * mIsKeyDown is set, then cleared at once while quick take records, so isKeyDown reports false
     * during quick take. If shooting mode is inactive, the event is consumed and the flag keeps
     * the value set here.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        mIsKeyDown = true;
        if (mCameraContext.getCameraSettings().isQuickTakeRecordingRunning()) {
            mIsKeyDown = false;
        }
        if (!mCameraContext.isShootingModeActivated()) {
            Log.w(TAG, "Shooting mode is not activated, ignore onKeyDown");
            return true;
        }
        if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_QUICK_VIEW_PLUS) && mCameraContext.getLayerManager().getPopupLayerManager().isPopupVisible(PopupLayerManager.PopupId.OVERLAY_QUICK_VIEW)) {
            Log.w(TAG, "OVERLAY_QUICK_VIEW is running, ignore onKeyDown");
            mIsKeyDown = false;
            return true;
        }
        // Listeners see the converted code, not the raw one.
        int keyCode2 = convertKeyCode(keyCode);
        Iterator<LayerKeyEventListener> it = mKeyEventListenerList.iterator();
        while (it.hasNext()) {
            LayerKeyEventListener listener = it.next();
            if (listener.onKeyDown(keyCode2, event)) {
                return true;
            }
        }
        switch (keyCode2) {
            case 24:
            case 25:
                return handleVolumeKeyDown(keyCode2, event);
            case 27:
                if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_ACTIVE_KEY)) {
                    return handleLongPressActiveKey(event);
                }
                // Passes the raw code so 101 or 102 converted to 27 is still tagged BLE_SPEN. For
                // example, 102 outside recording mode becomes 27 and then
                // handleCameraKeyDown(102).
                return handleCameraKeyDown(keyCode, event);
            case 130:
                // Record codes are consumed on down; the toggle happens in handleRecordKeyUp.
                return true;
            case 168:
            case 169:
                return handleZoomKeyDown(keyCode2);
            default:
                return onExternalKeyDown(keyCode2);
        }
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        mIsKeyDown = false;
        // Up events are also processed while quick take records with both features on, even when
        // shooting mode is inactive, so releasing the key can stop that recording.
        if (mCameraContext.isShootingModeActivated() || (ConfigHolder.getBoolean(CameraFeature.SUPPORT_ACTIVE_KEY) && ConfigHolder.getBoolean(CameraFeature.SUPPORT_QUICK_TAKE) && mCameraContext.getCameraSettings().isQuickTakeRecordingRunning())) {
            if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_QUICK_VIEW_PLUS) && mCameraContext.getLayerManager().getPopupLayerManager().isPopupVisible(PopupLayerManager.PopupId.OVERLAY_QUICK_VIEW)) {
                Log.w(TAG, "OVERLAY_QUICK_VIEW is running, ignore onKeyUp");
                return true;
            }
            int keyCode2 = convertKeyCode(keyCode);
            Iterator<LayerKeyEventListener> it = mKeyEventListenerList.iterator();
            while (it.hasNext()) {
                LayerKeyEventListener listener = it.next();
                if (listener.onKeyUp(keyCode2, event)) {
                    return true;
                }
            }
            switch (keyCode2) {
                case 24:
                case 25:
                    return handleVolumeKeyUp(keyCode2, event);
                case 27:
                    // Again the raw code, for the input-type lookup.
                    return handleCameraKeyUp(keyCode, event);
                case 130:
                    return handleRecordKeyUp(event);
                case 168:
                case 169:
                    return handleZoomKeyUp(keyCode2);
                // Unlike key down, unhandled codes such as 99, 100 and 101 are not passed to
                // onExternalKeyDown on key up.
                default:
                    return false;
            }
        }
        Log.w(TAG, "Shooting mode is not activated. return.");
        return true;
    }

    /**
     * A null listener is logged and ignored. Duplicates are not checked, so the same listener
     * added twice is asked twice.
     */
    public void registerKeyEventListener(LayerKeyEventListener listener) {
        if (listener == null) {
            Log.e(TAG, "registerKeyEventListener parameter is null.");
        } else {
            mKeyEventListenerList.add(listener);
        }
    }

    public void unRegisterAllKeyEventListeners() {
        mKeyEventListenerList.clear();
    }
}
