/*
 * Runs one of two preview-start handlers for a RequestEventManager's camera controller, chosen by
 * the constructor's int. Id 0 handles preview start completed. While the camera is running and the
 * isPaused flag is false, it sets the flag and performs the enter work: loading, observer and
 * notification registration, screen-reader refresh, an optional mode announcement and
 * CAMERA_ENTER_COMPLETED. It then always sends START_PREVIEW_COMPLETED, requires the CONNECT_MAKER
 * scenario resource and calls onShutterPressed on every preview listener. Any other id handles
 * preview start requested: it runs the camera's first-request hook once under the same kind of
 * flag, then passes each preview listener to an ActionConsumer.
 */
package aeaf;

import android.content.Context;
import android.util.Log;

import animators.ActionConsumer;

import com.sec.android.app.camera.Camera;

import app.camera.settings.CameraConstants;
import app.camera.settings.CameraEvent;
import app.camera.settings.SettingKey;
import app.camera.control.ShutterListener;
import app.camera.events.CameraGenericEventHandler;
import app.scenario.ScenarioAction;
import app.scenario.ScenarioResources;
import app.camera2.VoiceAssistantManager;

import java.util.concurrent.CopyOnWriteArrayList;

public final class PreviewEventDispatcher implements Runnable {

    public final int classId;
    public final RequestEventManager f$0;

    public PreviewEventDispatcher(RequestEventManager requestEventManager, int i) {
        this.classId = i;
        this.f$0 = requestEventManager;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (classId) {
            case 0:
                RequestEventManager this$0 = this.f$0;
                CameraGenericEventHandler cameraGenericEventHandler = this$0.cameraController.eventHandler;
                Log.i("CameraGenericEventHandler", "onStartPreviewCompleted");
                Camera camera = cameraGenericEventHandler.camera;
                if (camera.isRunning && !cameraGenericEventHandler.isPaused) {
                    // The flag is set before the enter work, so later runs skip that block while
                    // it stays true, but still send START_PREVIEW_COMPLETED.
                    cameraGenericEventHandler.isPaused = true;
                    camera.loadOnLaunch();
                    Context applicationContext = cameraGenericEventHandler.camera.getApplicationContext();
                    applicationContext.getContentResolver().registerContentObserver(CameraConstants.BEST_PHOTO_URI, true, cameraGenericEventHandler.filterController);
                    cameraGenericEventHandler.notificationService.register(cameraGenericEventHandler.camera.getApplicationContext());
                    VoiceAssistantManager.refreshScreenReaderState(cameraGenericEventHandler.camera.getApplicationContext());
                    boolean z = true;
                    // The mode title is announced unless QR scanner mode's effective value is 1.
                    if (cameraGenericEventHandler.camera.cameraSettings2.getEffectiveValue(SettingKey.QR_SCANNER_MODE) != 1) {
                        VoiceAssistantManager.announceModeChange(cameraGenericEventHandler.camera.cameraSettings2.getFacing(), cameraGenericEventHandler.camera.getApplicationContext(), cameraGenericEventHandler.camera.shootingModeController.getModeTitle(), z);
                    }
                    cameraGenericEventHandler.sendGenericEvent(CameraEvent.CAMERA_ENTER_COMPLETED);
                }
                cameraGenericEventHandler.sendGenericEvent(CameraEvent.START_PREVIEW_COMPLETED);
                ScenarioResources.requireResource(ScenarioAction.CONNECT_MAKER);
                // Iterating a CopyOnWriteArrayList walks a snapshot, so listeners added or removed
                // during the callbacks do not affect this pass.
                for (ShutterListener listener : (CopyOnWriteArrayList<ShutterListener>) this$0.previewListeners) {
                    listener.onShutterPressed();
                }
                return;
            default:
                RequestEventManager this$02 = this.f$0;
                CameraGenericEventHandler cameraGenericEventHandler2 = this$02.cameraController.eventHandler;
                Log.i("CameraGenericEventHandler", "onStartPreviewRequested");
                Camera camera2 = cameraGenericEventHandler2.camera;
                // Only the first request while running calls onFirstStartPreviewRequested; the
                // listeners are notified on every run.
                if (camera2.isRunning && !cameraGenericEventHandler2.isPreviewRequested) {
                    cameraGenericEventHandler2.isPreviewRequested = true;
                    camera2.onFirstStartPreviewRequested();
                }
                this$02.previewListeners.forEach(new ActionConsumer(8));
                return;
        }
    }
}
