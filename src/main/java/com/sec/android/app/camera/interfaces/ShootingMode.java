package com.sec.android.app.camera.interfaces;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLViewGroup;
import com.sec.android.app.camera.engine.interfaces.Capability;
import com.sec.android.app.camera.engine.interfaces.ConnectionInfo;
import com.sec.android.app.camera.engine.interfaces.Engine;

/**
 * Generic Shooting Mode Interface
 * <br> It assumes that Shooting Mode are handled in external
 */

public interface ShootingMode {

    /**
     * These events are delivered to onSingleCaptureEvent. A handler that only checks
     * CAPTURE_COMPLETED ignores cancelled and interrupted captures.
     */
    enum CaptureEvent {
        CAPTURE_REQUESTED,
        CAPTURE_STARTED,
        CAPTURE_COMPLETED,
        CAPTURE_CANCELLED,
        CAPTURE_INTERRUPTED,
    }

    /**
     * A shooting mode receives the GL context, its parent view group and both menu controllers
     * here. It gets the Engine later, in onActivate.
     */
    void onCreateView(GLContext context, GLViewGroup glViewGroup, BaseMenuController baseMenuController, MenuManager menuManager);

    /**
     * <br>executes when make ConnectMaker.
     * <br>Initialization of Engine can be done in this method.
     * @param capability capability.
     * @param connectionInfo connectMaker data.
     */
    void onConnectMakerPrepared(Capability capability, ConnectionInfo connectionInfo);

    /**
     * <br>executes when make Engine StartPreview.
     * <br>Initialization of Engine can be done in this method.
     * @param makerSettings makerSettings data.
     * @param capability capability.
     */
    void onStartPreviewPrepared(Engine.MakerSettings makerSettings, Capability capability);
    /**
     * <br>executes when activated.
     * @param engine engine.
     */
    void onActivate(Engine engine);

    /** <br>executes when inactivated. */
    void onInactivate();

    /**
     * Executes after picture is saved.
     */
    void onPictureSaved();

    /**
     * Executes when shutter Key Pressed.
     */
    boolean onShutterKeyPressed();

    /**
     * Executes when shutter Key Long Pressed.
     * @return true if consumed the button, otherwise false.
     */
    boolean onShutterKeyLongPressed();

    /**
     * Executes when shutter Key Canceled.
     */
    boolean onShutterKeyCanceled();

    /**
     * Executes when shutter Key Released.
     * @param captureMethod cameraContext CaptureMethod data.
     */
    boolean onShutterKeyReleased(CameraContext.CaptureMethod captureMethod);

    /**
     * Executes when record Key Pressed.
     */
    boolean onRecordKeyPressed();

    /**
     * Executes when record Key Canceled.
     */
    boolean onRecordKeyCanceled();

    /**
     * Executes when Record Key Released.
     * @param captureMethod CameraContext CaptureMethod data.
     */
    boolean onRecordKeyReleased(CameraContext.CaptureMethod captureMethod);

    /**
     * Executes after shutter timer started.
     */
    void onShutterTimerStarted();

    /**
     * Executes after shutter timer finished.
     */
    void onShutterTimerFinished();

    /**
     * Executes when shutter timer canceled.
     */
    void onShutterTimerCanceled();

    /**
     * Executes after single capture Event happened.
     * @param captureEvent the capture event which happened
     */
    void onSingleCaptureEvent(CaptureEvent captureEvent);

    /**
     * Executes when activity touch Event happened.
     */
    boolean onActivityTouchEvent(MotionEvent event);

    /**
     * Executes when key Down.
     * @param keyCode general Code
     * @param event key Event
     */
    boolean onKeyDown(int keyCode, KeyEvent event);

    /**
     * Executes when key Up.
     * @param keyCode general Code
     * @param event key Event
     */
    boolean onKeyUp(int keyCode, KeyEvent event);
}
