/*
 * Implements the sports-scene shooting mode, which reacts to the camera's lifecycle, shutter and
 * timer events. onCreateView stores the menu controller and menu manager. onActivate stores the
 * engine, refreshes quick settings and shows the view. Those stored references are read later
 * without null checks, so onCreateView must run before onActivate, and onActivate before any
 * shutter or timer callback. A shutter release is passed to the engine as a single capture. A
 * timer start shows the timer-count menu and wires it to the engine's shutter timer. Most key and
 * touch handlers return false and leave those events unhandled.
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

class Sports implements ShootingMode {
    private final static String TAG = "Sports";
    /**
     * Null until onActivate; onShutterKeyReleased and onShutterTimerStarted dereference it.
     */
    private Engine mEngine =null;
    /**
     * Set only in onCreateView; onActivate and both timer-end callbacks dereference it.
     */
    private BaseMenuController mBaseMenuController = null;
    private MenuManager mMenuManager = null;
    /**
     * The menu shown when the shutter timer starts; the same object is also registered as the
     * shutter timer's event listener.
     */
    private TimerCountingMenu mTimerCountingMenu = null;

    Sports(CameraContext context, CameraSettings settings){

    }

    @Override
    public void onInactivate() {
        Log.d(TAG, "onInactivate");
        enableEngineCallbacks(false);
    }

    @Override
    public void onActivate(Engine engine) {
        mEngine = engine;
        // Quick settings are refreshed with the sports-scene command id before the view is shown,
        // so they match this mode when it appears.
        mBaseMenuController.refreshQuickSetting(CommandId.SHOOTING_MODE_SPORTS_SCENE);
        mBaseMenuController.showView(-1);

        // Enable engine callback here
        enableEngineCallbacks(true);
    }

    @Override
    public boolean onActivityTouchEvent(MotionEvent event) {
        // Returning false reports the event as unhandled, so other handlers still receive it.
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
    public boolean onShutterKeyCanceled() {
        return false;
    }

    @Override
    public boolean onShutterKeyReleased(CameraContext.CaptureMethod captureMethod) {
        // The captureMethod is passed through unchanged, but the capture type is always
        // SINGLE_CAPTURE; returning true marks the release as consumed.
        mEngine.handleShutterReleased(captureMethod, Engine.CaptureType.SINGLE_CAPTURE);
        return true;
    }

    @Override
    public boolean onShutterKeyLongPressed() {
        return false;
    }

    @Override
    public boolean onRecordKeyPressed() {
        return false;
    }

    @Override
    public boolean onRecordKeyCanceled() {
        return false;
    }

    @Override
    public boolean onRecordKeyReleased(CameraContext.CaptureMethod captureMethod) {
        return false;
    }

    @Override
    public void onConnectMakerPrepared(Capability capability, Engine.ConnectionInfo connectionInfo) {
    }

    @Override
    public void onStartPreviewPrepared(Engine.MakerSettings makerSettings, Capability capability) {
        Log.v(TAG, "onStartPreviewPrepared");
    }

    @Override
    public void onCreateView(GLContext glContext, GLViewGroup viewLayout, BaseMenuController controller, MenuManager menuManager) {
        Log.d(TAG, "onCreateView");
        mBaseMenuController = controller;
        mMenuManager = menuManager;
    }

    @Override
    public void onSingleCaptureEvent(CaptureEvent event) {
        switch (event) {
        }
    }

    @Override
    public void onShutterTimerFinished() {
        // Finished and canceled timers restore the same view state, so either ending leaves the
        // screen in one shape.
        mBaseMenuController.showView(-1);
        mBaseMenuController.enableView(224);
    }

    @Override
    public void onShutterTimerCanceled() {
        mBaseMenuController.showView(-1);
        mBaseMenuController.enableView(224);
    }

    @Override
    public void onShutterTimerStarted() {
        // The isActive guard keeps a second timer-count menu from opening when the timer restarts
        // while the first is still showing; the menu would otherwise be reattached as listener
        // again.
        if(!mMenuManager.isActive(MenuManager.MenuId.TIMER_COUNT)) {
            // The cast assumes showMenu returns a TimerCountingMenu for the TIMER_COUNT id.
            mTimerCountingMenu = (TimerCountingMenu) mMenuManager.showMenu(MenuManager.MenuId.TIMER_COUNT);
            mEngine.getShutterTimerManager().setTimerEventListener(mTimerCountingMenu);
        }
    }

    @Override
    public void onPictureSaved() {

    }

    private void enableEngineCallbacks(boolean enable) {
    }
}
