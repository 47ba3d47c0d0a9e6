/*
 * Runs camera callbacks on the Android main thread for one of three owners, chosen by the
 * constructor and recorded in handlerType. handleMessage switches on that type, reads the owner
 * from the weak reference, and does nothing when the owner has been collected or message.what is
 * not the expected code. The thumbnail branch hides every thumbnail but one. The temperature
 * branch checks the flash temperature and reschedules itself. The default branch applies a
 * smart-angle zoom change on the front camera.
 */
package com.sec.android.app.camera.filter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import app.camera.settings.ContextProvider;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.layer.keyscreen.sidebutton.LeftButtonView;

import java.lang.ref.WeakReference;

import androidx.compose.remote.core.operations.a_2;

import app.camera.scene.AutoChangeState;
import app.camera.scene.FrontCameraResolutionManager;

import app.camera.device.CameraTemperatureManager;

/**
 * Main or worker thread handler shared by several owners; {@link #handlerType} selects which owner it serves.
 */
public final class CameraEventHandler extends Handler {

    /** Selects the owner type this handler dispatches messages for. */
    public final int handlerType;

    /** Weak reference to the owner, so a pending message does not keep it alive. */
    public final WeakReference reference;

    /**
     * Each branch reads the owner from the weak reference before using it, so a message that
     * arrives after the owner is gone is dropped.
     */
    @Override // android.os.Handler
    public final void handleMessage(Message message) {
        switch (this.handlerType) {
            case 4:
                LeftButtonView leftButtonView = (LeftButtonView) this.reference.get();
                if (leftButtonView != null && message.what == 1) {
                    // arg1 is the one thumbnail to keep. For example, arg1 = 3 clears and hides
                    // indices 0–2 and 4–9, while a value outside 0..9 hides all ten. The owner's
                    // thumbnailViews must hold at least ten entries.
                    int visibleIndex = message.arg1;
                    for (int index = 0; index < 10; index++) {
                        if (index != visibleIndex) {
                            ImageView imageView = leftButtonView.thumbnailViews[index];
                            imageView.setImageBitmap(null);
                            imageView.setVisibility(View.INVISIBLE);
                        }
                    }
                    return;
                }
                return;
            case 6:
                CameraTemperatureManager cameraTemperatureManager = (CameraTemperatureManager) this.reference.get();
                a_2.appendIntAndLogVerbose(new StringBuilder("handleMessage : msg.what = "), message.what, "CameraTemperatureManager");
                if (cameraTemperatureManager != null && message.what == 0) {
                    cameraTemperatureManager.checkFlashTemperature();
                    // Posting what = 0 again after 7000 ms makes the temperature check repeat
                    // every seven seconds. It goes through the manager's own handler, and the
                    // chain ends once the manager has been collected.
                    cameraTemperatureManager.handler.sendEmptyMessageDelayed(0, 7000L);
                    return;
                }
                return;
            // This branch serves handlerType 7, the only value set by the constructors besides 4
            // and 6.
            default:
                a_2.appendIntAndLogVerbose(new StringBuilder("handleMessage : "), message.what, "SmartSelfieAngleManager");
                FrontCameraResolutionManager frontCameraResolutionManager = (FrontCameraResolutionManager) this.reference.get();
                if (frontCameraResolutionManager != null) {
                    ContextProvider contextProvider = frontCameraResolutionManager.camera;
                    if (message.what == 1) {
                        // The cast requires the manager's camera provider to be a Camera instance,
                        // otherwise it throws ClassCastException.
                        Camera camera2 = (Camera) contextProvider;
                        // Zoom is changed only when no zoom is in progress. The state becomes
                        // AUTO_CHANGED only if the zoom manager takes the gesture.
                        if (!camera2.getLayerManagerView().getKeyScreenLayerManager().getZoomManager().isZoomTransitionAnimationRunning() && camera2.getLayerManagerView().getKeyScreenLayerManager().getZoomManager().handleGestureEvent(3, CameraContext.InputType.SMART_ANGLE_CHANGE)) {
                            frontCameraResolutionManager.autoChangeState = AutoChangeState.AUTO_CHANGED;
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
        }
    }

    public CameraEventHandler(LeftButtonView leftButtonView) {
        // Every constructor binds to the main looper, so the view updates in the thumbnail branch
        // run on the UI thread as Android requires.
        super(Looper.getMainLooper());
        this.handlerType = 4;
        this.reference = new WeakReference(leftButtonView);
    }

    public CameraEventHandler(CameraTemperatureManager cameraTemperatureManager) {
        super(Looper.getMainLooper());
        this.handlerType = 6;
        this.reference = new WeakReference(cameraTemperatureManager);
    }

    public CameraEventHandler(FrontCameraResolutionManager frontCameraResolutionManager) {
        super(Looper.getMainLooper());
        this.handlerType = 7;
        this.reference = new WeakReference(frontCameraResolutionManager);
    }
}
