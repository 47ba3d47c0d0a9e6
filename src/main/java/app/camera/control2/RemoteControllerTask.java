/*
 * Runs one controller operation, chosen by kind, as a Runnable that can be posted to a handler.
 * Most kinds delegate to a single controller method. Kind 2 either restarts the activity or
 * switches to photo mode, deferring the switch while a capture or recording is in progress. Kind 6
 * checks that the host is running and then posts kind 3 to the main handler, which starts the
 * host's background task. Kind 4 pushes the latest thumbnail unless a burst is in progress.
 */
package app.camera.control2;

import android.content.Intent;
import android.util.Log;

import app.util.LogHelper;
import app.camera.settings.ContextProvider;
import app.camera.settings.ShootingCancelType;
import app.camera.settings2.CameraSettings;

import app.latestmedia.LatestMediaProvider;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.shootingmode.ShootingModeProvider;

import quicksetting.SwitchConsumer;

import java.util.Objects;
import java.util.Optional;

public final class RemoteControllerTask implements Runnable {
    /**
     * Selects the operation: 0 zoom capabilities, 1 current state, 2 switch to photo, 3 start
     * background task, 4 thumbnail, 5 controller start, 6 restart, and any other value zoom level.
     */
    public final int kind;
    public final CameraRemoteController controller;

    public RemoteControllerTask(CameraRemoteController cameraRemoteController, int i) {
        this.kind = i;
        this.controller = cameraRemoteController;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        CameraRemoteController cameraRemoteController = this.controller;
        switch (i) {
            case 0:
                cameraRemoteController.notifyZoomCapabilities();
                return;
            case 1:
                cameraRemoteController.notifyCurrentState();
                return;
            case 2:
                {
                    ContextProvider host = cameraRemoteController.camera;
                    // In this mode the activity is relaunched with a fresh launcher intent instead
                    // of switching modes in place. The intent marks the launch as coming from the
                    // watch, clears the multi-scan flag, and carries over plugin, device and
                    // controller-version extras from the current intent.
                    if (((CameraSettings) cameraRemoteController.settingsManager).isElreLiaMode()) {
                        Log.i("RemoteController", "requestChangeShootingModeToPhoto restart because current mode is scan mode");
                        Camera camera = (Camera) host;
                        Intent intent = new Intent(Objects.requireNonNull(camera), Camera.class);
                        intent.setAction("android.intent.action.MAIN");
                        intent.setFlags(268468224);
                        intent.addCategory("android.intent.category.LAUNCHER");
                        Intent intent2 = camera.getIntent();
                        intent.putExtra("from_watch", true);
                        intent.putExtra("is_multi_scan_mode", false);
                        intent.putExtra("plugin_package", intent2.getStringExtra("plugin_package"));
                        intent.putExtra("connected_device", intent2.getStringExtra("connected_device"));
                        intent.putExtra("controller_version", intent2.getStringExtra("controller_version"));
                        Optional.ofNullable(intent2.getExtras()).ifPresent(new SwitchConsumer(intent, 4));
                        camera.startActivity(intent);
                    } else {
                        Camera camera = (Camera) host;
                        // The switch happens at once only when neither capturing nor recording or
                        // switching is in progress.
                        if (!camera.isCapturing() && !camera.isRecordingOrSwitching()) {
                            cameraRemoteController.changeShootingModeToPhoto();
                        } else {
                            // Switch to photo mode once the current shooting is cancelled
                            cameraRemoteController.pendingPhotoModeChange = true;
                            ShootingModeProvider shootingModeProvider = cameraRemoteController.shootingModeManager;
                            ShootingCancelType shootingCancelType = ShootingCancelType.CANCEL_SHOOTING;
                            // Cancel is requested only when the mode provider's activation state
                            // is 2. In any other state the flag stays set but nothing is cancelled
                            // here.
                            if (shootingModeProvider.activationState == 2) {
                                shootingModeProvider.currentMode.handler.requestCancel(shootingCancelType);
                            }
                        }
                    }
                    return;
                }
            case 3:
                ((Camera) cameraRemoteController.camera).backgroundTask.start(false);
                return;
            case 4:
                {
                    ContextProvider host2 = cameraRemoteController.camera;
                    if (cameraRemoteController.isNotifyAvailable(true)) {
                        // Thumbnail updates are dropped while a burst shot runs rather than sent
                        // once per frame.
                        if (cameraRemoteController.burstShotInProgress) {
                            Log.d("RemoteController", "notifyThumbnailUpdated : Returned because ignore during burst");
                        } else {
                            Camera camera = (Camera) host2;
                            // Content type is 0 for an image and 1 for anything else, for example
                            // a video.
                            int i3 = !((LatestMediaProvider) camera.latestMedia).isImageType() ? 1 : 0;
                            LogHelper.logValue(i3, "notifyThumbnailUpdated : thumbnailContentType ", "RemoteController");
                            // The thumbnail is wrapped in an Optional, so a null thumbnail is
                            // passed on as empty instead of as null.
                            cameraRemoteController.updateThumbnail(Optional.ofNullable(((LatestMediaProvider) camera.latestMedia).getThumbnail()), 270, i3);
                        }
                    }
                    return;
                }
            case 5:
                cameraRemoteController.start();
                return;
            case 6:
                {
                    Log.i("RemoteController", "restartWatchManager");
                    ContextProvider host3 = cameraRemoteController.camera;
                    // A null host ends the task with only the log line above; a host that is not
                    // running logs an error and posts nothing.
                    if (host3 != null) {
                        Camera camera2 = (Camera) host3;
                        if (camera2.running) {
                            Log.i("RemoteController", "restartWatchManager post start");
                            // Posting kind 3 makes the background task start on the main thread
                            // instead of on this one.
                            camera2.mainHandler.post(new RemoteControllerTask(cameraRemoteController, 3));
                        } else {
                            Log.e("RemoteController", "restartWatchManager camera is not running");
                        }
                    }
                    return;
                }
            default:
                // Any unlisted kind, including 7, reports the zoom level.
                cameraRemoteController.notifyZoomLevel();
                return;
        }
    }
}
