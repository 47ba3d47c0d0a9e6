/*
 * Runs a night shooting mode that keeps the engine's single night shot on while active and shows a
 * toast for setting 15 after that setting changes. onActivate turns night single shot on, makes
 * this object the engine state listener and registers it for setting 15. onInactivate undoes all
 * three, so the two calls must come in pairs. A setting-15 change only raises
 * mNeedToShowRatioFullToast, and the next STARTING_PREVIEW state consumes that flag, turns night
 * single shot on again and shows the toast. Timer ticks drive the countdown menu, and shutter and
 * record keys go to the engine and the camera context.
 */
package com.sec.android.app.camera.shootingmode;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.samsung.android.camera.core.SemCamera;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLViewGroup;
import com.samsung.android.util.SemLog;
import com.sec.android.app.camera.feature.Feature;
import com.sec.android.app.camera.interfaces.BaseMenuController;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.MenuManager;
import com.sec.android.app.camera.interfaces.ShootingMode;
import com.sec.android.app.camera.menu.TimerCountingMenu;

public class NightSingle implements ShootingMode, Engine.EngineStateListener, CameraSettings.CameraSettingChangedListener {
    protected static final String TAG = "NightSingle";

    private CameraContext mCameraContext = null;
    private CameraSettings mCameraSettings = null;
    private Engine mEngine = null;
    private BaseMenuController mBaseMenuController = null;
    private MenuManager mMenuManager = null;
    /**
     * Cached from showMenu(61) and reused while that menu stays active; it is null until the first
     * tick.
     */
    private TimerCountingMenu mTimerMenu = null;
    /**
     * Raised by any change of setting 15 and cleared when the toast shows. Three changes made
     * before the preview restarts still give a single toast.
     */
    private boolean mNeedToShowRatioFullToast = false;

    public NightSingle(CameraContext cameraContext, CameraSettings cameraSettings) {
        mCameraContext = cameraContext;
        mCameraSettings = cameraSettings;
    }

    @Override
    public void onCreateView(GLContext glContext, GLViewGroup menuGroup,
                             GLViewGroup viewGroup, BaseMenuController baseMenuController, MenuManager menuManager) {
        mBaseMenuController = baseMenuController;
        mMenuManager = menuManager;
    }

    @Override
    public void onActivate(Engine engine) {
        // The engine has to be stored before the calls below, which all go through it.
        mEngine = engine;
        mBaseMenuController.setSideQuickSettingItems(120, 15, 36);
        mBaseMenuController.showView(-1);

        mEngine.setNightShotSingle(true);
        mEngine.setEngineStateListener(this);
        // The face retouch level is set to 0 synchronously on each activation.
        mEngine.setFaceRetouchLevelSync(0);
        // Registering for setting 15 lets onCameraSettingChanged raise the toast flag, and
        // onInactivate unregisters with the same id.
        mCameraSettings.registerCameraSettingChangedListener(15, this);
    }

    @Override
    public void onInactivate() {
        mBaseMenuController.removeSideQuickSettingItems();
        mEngine.setNightShotSingle(false);
        // Passing null detaches this mode, so onEngineStateChanged no longer fires for the engine
        // after inactivation.
        mEngine.setEngineStateListener(null);
        mCameraSettings.unregisterCameraSettingChangedListener(15, this);
    }


    @Override
    public void onChangeShootingModeParameters(SemCamera.Parameters parameters) {
        // Facing 1 takes the FRONT_ minimum and any other facing the BACK_ minimum, with 30000 as
        // the upper bound either way. Unlike NightScene, no scene parameter is set here.
        if (mCameraSettings.getCameraFacing() == 1) {
            parameters.setPreviewFpsRange(Feature.FRONT_NIGHT_SHOOTINGMODE_PREVIEW_FPS_MIN, 30000);
        } else {
            parameters.setPreviewFpsRange(Feature.BACK_NIGHT_SHOOTINGMODE_PREVIEW_FPS_MIN, 30000);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onTimerEvent(int second) {
        SemLog.secI(TAG, "onTimerEvent: " + second);
        // Menu 61 is shown only when it is not already active, so a countdown creates it once and
        // then updates the cached menu each second.
        if (!mMenuManager.isActive(61)) {
            mTimerMenu = (TimerCountingMenu) mMenuManager.showMenu(61);
        }
        // Skips the update when showMenu returned null and nothing was cached.
        if ( mTimerMenu != null) {
            mTimerMenu.updateTime(second);
        }
        // At zero, a running capture restores every view with 192 enabled; with no capture, views
        // 384 are shown and 128 enabled.
        if (second == 0) {
            if (mCameraContext.isCapturing()) {
                mBaseMenuController.showView(-1);
                mBaseMenuController.enableView(192);
            } else {
                mBaseMenuController.showView(384);
                mBaseMenuController.enableView(128);
            }
        }
    }

    @Override
    public void onSingleCaptureEvent(int eventType) {
    }

    @Override
    public boolean onShutterKeyPressed() {
        return false;
    }

    @Override
    public boolean onShutterKeyLongPressed() {
        return false;
    }

    @Override
    public boolean onShutterKeyReleased(CameraContext.CaptureMethod captureMethod) {
        // The capture is delegated to the engine with the given capture method.
        mEngine.handleSingleShutterReleased(captureMethod);
        return false;
    }

    @Override
    public boolean onRecordKeyPressed() {
        mCameraContext.switchToRecordingMode();
        return false;
    }

    @Override
    public boolean onRecordKeyCanceled() {
        return false;
    }

    @Override
    public boolean onRecordKeyReleased() {
        return false;
    }

    @Override
    public boolean onActivityTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onImageStoringCompleted() {
        SemLog.secV(TAG, "onImageStoringCompleted");
        return false;
    }

    @Override
    public boolean isChangingShootingModeDisabled() {
        return false;
    }

    @Override
    public boolean isZoomDisabled() {
        return false;
    }

    @Override
    public boolean isCapturing() {
        return false;
    }

    @Override
    public void onCameraSettingChanged(int menuId, int itemId) {
        SemLog.secV(TAG, "onCameraSettingsChanged: menuId=" + menuId + ", modeId=" + itemId);
        switch (menuId) {
            // Only setting 15 is handled. The flag defers the toast until the preview restarts
            // instead of showing it at once.
            case 15:
                mNeedToShowRatioFullToast = true;
                break;
        }
    }

    @Override
    public void onEngineStateChanged(Engine.CeState state) {
        // Both conditions are needed. A preview start with no pending change does nothing, and a
        // pending change waits for STARTING_PREVIEW.
        if (state == Engine.CeState.STARTING_PREVIEW && mNeedToShowRatioFullToast) {
            // Night single shot is set again at the first preview start after each setting-15
            // change, before the toast appears.
            mEngine.setNightShotSingle(true);
            // The toast text is setting 15's display string for the value returned by
            // getCameraRatioFull.
            mBaseMenuController.getOverlayLayoutController().showSideQuickSettingToast(
                    mCameraSettings.getSettingValuesString(15,
                            mCameraSettings.getCameraRatioFull()));
            // Clearing the flag means later preview starts show nothing until setting 15 changes
            // again.
            mNeedToShowRatioFullToast = false;
        }
    }

    @Override
    public boolean onMenuSelected(int menuType, int modeId) {
        return false;
    }
}
