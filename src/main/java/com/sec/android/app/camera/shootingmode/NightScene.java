/*
 * Applies a night scene setting to the camera parameters and otherwise hands shutter and record
 * keys to the engine and camera context. onCreateView stores the menu controller and menu manager,
 * and onActivate stores the engine. onCreateView must therefore run before onActivate,
 * onTimerEvent or any shutter release. Timer ticks drive a countdown menu and, at zero, restore
 * the base views. Every boolean callback returns false.
 */
package com.sec.android.app.camera.shootingmode;

import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.samsung.android.camera.core.SemCamera;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLViewGroup;
import com.samsung.android.util.SemLog;
import com.sec.android.app.camera.interfaces.BaseMenuController;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.MenuManager;
import com.sec.android.app.camera.interfaces.ShootingMode;
import com.sec.android.app.camera.menu.TimerCountingMenu;
import com.sec.android.app.camera.util.CameraParameters;

public class NightScene implements ShootingMode {
    protected static final String TAG = "NightScene";
    
    private CameraContext mCameraContext = null;
    private CameraSettings mCameraSettings = null;
    /**
     * Stays null until onActivate hands over the engine, which onShutterKeyReleased then uses.
     */
    private Engine mEngine = null;   
    private MenuManager mMenuManager = null;
    private BaseMenuController mBaseMenuController = null;
    /**
     * Holds the menu returned by showMenu(61) and is reused on later ticks while that menu stays
     * active, so it is null until the first tick shows the menu.
     */
    private TimerCountingMenu mTimerMenu = null;

    public NightScene(CameraContext cameraContext, CameraSettings cameraSettings) {
        mCameraContext = cameraContext;
        mCameraSettings = cameraSettings;
    }

    @Override
    public void onCreateView(GLContext glContext, GLViewGroup menuGroup,
            GLViewGroup viewGroup, BaseMenuController baseMenuController, MenuManager menuManager) {
        mMenuManager = menuManager;
        mBaseMenuController = baseMenuController;
    }

    @Override
    public void onActivate(Engine engine) {
        Log.e(TAG, "onActivate");
        mEngine = engine;
        // The side quick-setting items are set on each activation and removed in onInactivate, so
        // the two calls work as a pair.
        mBaseMenuController.setSideQuickSettingItems(120, 36);
        mBaseMenuController.showView(-1);
    }

    @Override
    public void onInactivate() {
        Log.e(TAG, "onInactivate");
        mBaseMenuController.removeSideQuickSettingItems();
    }

    @Override
    public void onChangeShootingModeParameters(SemCamera.Parameters parameters) {
        // Facing 0 gets a preview fps range from 10000 and any other facing one from 8000; both go
        // up to 30000. The mode key and the scene value are then looked up by index in
        // CameraParameters and set as one pair.
        if (mCameraSettings.getCameraFacing() == 0) {
            parameters.setPreviewFpsRange(10000, 30000);
        } else {
            parameters.setPreviewFpsRange(8000, 30000);
        }
        parameters.set(
                CameraParameters.getModeString(2),
                CameraParameters.getSceneModeString(1));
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
    public boolean onMenuSelected(int menuType, int value) {
        return false;
    }

    @Override
    public void onSingleCaptureEvent(int eventType) {
    }

    @Override
    public void onTimerEvent(int second) {
        SemLog.secI(TAG, "onTimerEvent: " + second);
        // showMenu runs only when menu 61 is not already active. For a countdown 3, 2, 1, 0 with
        // the menu staying up, the tick at 3 creates it and the later ticks reuse mTimerMenu.
        if (!mMenuManager.isActive(61)) {
            mTimerMenu = (TimerCountingMenu) mMenuManager.showMenu(61);
        }
        // Guards the case where showMenu returned null and no menu was cached yet.
        if ( mTimerMenu != null) {
            mTimerMenu.updateTime(second);
        }
        // At zero, a running capture brings back every view with 192 enabled; with no capture,
        // views 384 are shown and 128 enabled.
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
    public boolean onShutterKeyPressed() {
        return false;
    }

    @Override
    public boolean onShutterKeyLongPressed() {
        return false;
    }

    @Override
    public boolean onShutterKeyReleased(CameraContext.CaptureMethod captureMethod) {
        // The capture is delegated to the engine with the given method, and this mode adds nothing
        // before or after it.
        mEngine.handleSingleShutterReleased(captureMethod);
        return false;
    }

    @Override
    public boolean onRecordKeyPressed() {
        // The record key leaves this mode by asking the context to switch to recording.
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
}
