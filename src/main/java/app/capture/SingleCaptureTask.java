/*
 * Runs one capture-side step for a SingleCaptureController, chosen by kind. Kinds 0, 1 and 4 hide
 * the photo saving notification, and kind 2 shows it. Kind 3 handles the end of a motion photo
 * capture, and any other kind reports the saved draft content to the engine's event handler. Each
 * notification step does nothing when the engine has no notification service.
 */
package app.capture;

import android.util.Log;

import com.sec.android.app.camera.engine.CommonEngine;
import aeaf.ContentData;
import account.service.MediaType2;
import app.accessibility.delegate.CameraTaskHandler;
import app.camera.events.CameraGenericEventHandler;
import app.camera.settings.ContextProvider;
import app.camera.settings.HapticPattern;
import app.camera.settings.SettingKey;
import app.camera.settings.ShutterSoundType;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.service.NotificationService;

public final class SingleCaptureTask implements Runnable {
    public final SingleCaptureController controller;
    public final int kind;

    public SingleCaptureTask(SingleCaptureController controller, int i) {
        this.kind = i;
        this.controller = controller;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                NotificationService notificationService = ((CommonEngine) this.controller.controller).cameraInfo.notificationService;
                if (notificationService != null) {
                    notificationService.hideSavingNotification(MediaType2.PHOTO);
                    return;
                }
                return;
            case 1:
                NotificationService notificationService2 = ((CommonEngine) this.controller.controller).cameraInfo.notificationService;
                if (notificationService2 != null) {
                    notificationService2.hideSavingNotification(MediaType2.PHOTO);
                    return;
                }
                return;
            case 2:
                CameraGenericEventHandler cameraGenericEventHandler = ((CommonEngine) this.controller.controller).cameraInfo;
                NotificationService notificationService3 = cameraGenericEventHandler.notificationService;
                if (notificationService3 != null) {
                    // Showing the notification needs the application context of the camera held by
                    // the event handler.
                    notificationService3.showSavingNotification(cameraGenericEventHandler.camera.getApplicationContext(), MediaType2.PHOTO);
                    return;
                }
                return;
            case 3:
                SingleCaptureController singleCaptureController = this.controller;
                CaptureActionHandler captureAction = singleCaptureController.captureAction;

                // Both latches are at zero only before any request or once the user action is
                // settled and the result latch released. Only then is the completion sound decided
                // here.
                if (captureAction.mCaptureActionLatch.getCount() == 0 && captureAction.mCaptureResultLatch.getCount() == 0) {
                    // A canceled or force-canceled capture plays no sound.
                    if (captureAction.isForcedCanceled() || captureAction.isCanceled()) {
                        Log.i("SingleCaptureController", "onMotionPhotoCaptureCompleted ignore - Returned because captureAction canceled.");
                    } else {
                        Log.i("SingleCaptureController", "onMotionPhotoCaptureCompleted - play sound");
                        SingleCaptureController.CaptureShutterHandler captureState = singleCaptureController.captureState;
                        // A setting value of 0 selects the motion-photo-recording-complete sound,
                        // and any other value selects the single shutter sound. Both use the video
                        // record haptic pattern.
                        captureState.fireShutter(((Camera) (ContextProvider) captureState.contextProvider).cameraSettings2.get(SettingKey.MOTION_PHOTO_SHUTTER_SOUND_TYPE) == 0
                                ? ShutterSoundType.MOTION_PHOTO_RECORDING_COMPLETE : ShutterSoundType.SINGLE_SHUTTER, HapticPattern.VIDEO_RECORD,
                                false);
                    }
                    return;
                }
                // While either latch is still pending, awaitingProcessing is set and no sound is
                // played.
                Log.i("SingleCaptureController", "onMotionPhotoCaptureCompleted - return, the confirm action is not received.");
                singleCaptureController.awaitingProcessing = true;
                return;
            case 4:
                NotificationService notificationService4 = ((CommonEngine) this.controller.controller).cameraInfo.notificationService;
                if (notificationService4 != null) {
                    notificationService4.hideSavingNotification(MediaType2.PHOTO);
                    return;
                }
                return;
            default:
                SingleCaptureController controller = this.controller;
                CameraGenericEventHandler cameraInfo = ((CommonEngine) controller.controller).cameraInfo;
                ContentData data = controller.draftSaver;
                // getClass() throws a NullPointerException if draftSaver is null, so
                // onPictureSaved is never called with null.
                data.getClass();
                cameraInfo.onPictureSaved(data);
                return;
        }
    }
}
