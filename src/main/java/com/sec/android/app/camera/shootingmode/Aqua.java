/*
 * A minimal shooting mode with no view of its own. onCreateView only stores the menu controller
 * and menu manager. onActivate then stores the engine, refreshes the quick setting for this mode's
 * command id, and shows the shooting-mode help text, so it depends on onCreateView having run
 * first. Releasing the shutter takes a single capture. Starting the shutter timer opens the
 * countdown menu and connects it to the engine's timer, and cancelling or finishing the timer
 * restores the views. Touch, key and record events are left unhandled, and inactivation does
 * nothing.
 */
package com.sec.android.app.camera.shootingmode;

import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLViewGroup;
import com.sec.android.app.camera.interfaces.BaseMenuController;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.engine.interfaces.Capability;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.MenuManager;
import com.sec.android.app.camera.interfaces.ShootingMode;
import com.sec.android.app.camera.menu.TimerCountingMenu;

class Aqua implements ShootingMode {

    protected static final String TAG = "Aqua";
    private BaseMenuController mBaseMenuController = null;
    private Engine mEngine = null;
    private MenuManager mMenuManager = null;
    private TimerCountingMenu mTimerCountingMenu = null;

    Aqua(CameraContext context, CameraSettings parameters) {
    }

    @Override
    public void onActivate(Engine engine) {
        // The engine is stored here so the shutter and timer handlers can use it later.
        mEngine = engine;

        // Refresh quick settings.
        mBaseMenuController.refreshQuickSetting(CommandId.SHOOTING_MODE_AQUA_SCENE);

        // Unlike the anti-fog mode, this mode shows the help text every time it is activated.
        mBaseMenuController.getLanroRiaLayoutController().showShootingModeHelpText();
        mBaseMenuController.showView(-1);
    }

    @Override
    public void onStartPreviewPrepared(Engine.MakerSettings makerSettings, Capability makerInfo) {
        Log.v(TAG, "onStartPreviewPrepared");
    }

    @Override
    public boolean onActivityTouchEvent(MotionEvent event) {
        return false;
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
    public boolean onShutterKeyPressed() {
        return false;
    }

    @Override
    public boolean onShutterKeyLongPressed() {
        return false;
    }

    @Override
    public boolean onShutterKeyReleased(CameraContext.CaptureMethod method) {
        // Every shutter release is passed to the engine as a single capture.
        mEngine.handleShutterReleased(method, Engine.CaptureType.SINGLE_CAPTURE);

        return false;
    }

    @Override
    public boolean onShutterKeyCanceled() {
        return false;
    }

    @Override
    public boolean onRecordKeyPressed() {
        return false;
    }

    @Override
    public boolean onRecordKeyReleased(CameraContext.CaptureMethod method) {
        return false;
    }

    @Override
    public boolean onRecordKeyCanceled() {
        return false;
    }

    @Override
    public void onPictureSaved() {
    }

    @Override
    public void onSingleCaptureEvent(CaptureEvent event) {
    }

    @Override
    public void onCreateView(GLContext context, GLViewGroup parent,
                             BaseMenuController controller, MenuManager menuManager) {
        // Both references stay null until this runs, and onActivate uses them.
        mBaseMenuController = controller;
        mMenuManager = menuManager;
    }

    @Override
    public void onInactivate() {
    }

    @Override
    public void onShutterTimerStarted() {
        // If the countdown menu is already open, a repeated timer start does nothing. Otherwise
        // the new menu is connected to the engine's timer so it receives timer events.
        if (mMenuManager.isActive(MenuManager.MenuId.TIMER_COUNT) != true) {
            mTimerCountingMenu = (TimerCountingMenu) mMenuManager.showMenu(
                    MenuManager.MenuId.TIMER_COUNT);
            mEngine.getShutterTimerManager().setTimerEventListener(mTimerCountingMenu);
        }
    }

    @Override
    public void onConnectMakerPrepared(Capability makerInfo, Engine.ConnectionInfo connectionInfo) {
    }

    @Override
    public void onShutterTimerCanceled() {
        // A cancelled timer and a finished timer restore the views in exactly the same way.
        mBaseMenuController.showView(-1);
        mBaseMenuController.enableView(224);
    }

    @Override
    public void onShutterTimerFinished() {
        mBaseMenuController.showView(-1);
        mBaseMenuController.enableView(224);
    }
}
