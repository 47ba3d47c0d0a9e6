package app.evnefen;

import android.hardware.display.DisplayManager;
import android.util.Log;
import android.view.Display;

import app.camera.control.CameraSession;
import app.camera.control.CameraStatus;
import app.camera.control2.ActivityHolder;
import app.camera.control2.CameraRemoteController;
import app.camera.control2.PreviewDisplayManager;
import app.camera.settings.ContextProvider;
import app.preset.menu.CreatePresetMenuView;
import app.preset.menu.PresetRenameMenu;
import app.qr.QrDialogShowListener;
import app.whitebalance.NoTitleDialer;

import com.sec.android.app.camera.engine.CommonEngine;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.shootingmode.common.evnefen.IntelligentView;
import com.sec.android.app.camera.engine.interfaces.Engine;

/**
 * Runnable that passes an int value to one of several targets, chosen by mode.
 */
public final class RemoteMirroringTask implements Runnable {
    public final Object target;
    public final int value;
    public final int mode;

    public RemoteMirroringTask(Object target, int value, int mode) {
        this.mode = mode;
        this.target = target;
        this.value = value;
    }

    /**
     * What value means depends on mode: an angle for modes 0, 3 and 4, a flash state for 1, a
     * display id for 2, and a dialer value otherwise.
     */
    @Override
    public void run() {
        int angle = value;
        Object target = this.target;
        switch (mode) {
            case 0:
                IntelligentView intelligentView = (IntelligentView) target;
                intelligentView.positionTips(angle);
                return;
            case 1: {
                CameraRemoteController remote = (CameraRemoteController) target;
                // The flash state maps as 0 -> "off", 2 -> "on", and anything else (e.g. 1) ->
                // "auto_off".
                String state = "auto_off";
                if (angle != 0) {
                    if (angle == 2) {
                        state = "on";
                    }
                } else {
                    state = "off";
                }
                Camera camera = (Camera) remote.activity;
                // The state is sent only while shooting mode is active and remoteMode is 1.
                if (camera.isShootingModeActive() && remote.remoteMode == 1) {
                    remote.notifyFlashState(state);
                }
                return;
            }
            case 2: {
                int displayId = angle;
                ActivityHolder activityHolder = (ActivityHolder) ((ApvFragment) target).mirroringController;
                CameraSession session = activityHolder.cameraSession;
                ContextProvider context = activityHolder.context;
                PreviewDisplayManager manager = activityHolder.displayManager;
                // Nothing happens while the preview display manager is disabled.
                if (manager.isEnabled()) {
                    Camera camera = (Camera) context;
                    for (Display display : ((DisplayManager) camera.getSystemService("display")).getDisplays("android.hardware.display.category.PRESENTATION")) {
                        String message = "initBluetoothPresentation : display name : " + display.getName() + ", id : " + display.getDisplayId();
                        Log.i("RemoteControllerWithBluetoothMirroring", message);
                        // Only the presentation display named "LiteSmartMirroring" with the
                        // requested id gets the presentation. Others are only logged.
                        if ("LiteSmartMirroring".equals(display.getName()) && displayId == display.getDisplayId()) {
                            manager.showPresentation(display, new QrDialogShowListener(activityHolder, 2));
                            // While recording or in a transient state, the presentation is shown
                            // but mirroring is not requested.
                            if (!camera.isRecording() && !camera.isInTransientState()) {
                                // Only when previewing is the maker reconnected right away.
                                // Otherwise only the request flag is set.
                                if (((CommonEngine) session).isCurrentState(Engine.State.PREVIEWING)) {
                                    Log.i("RemoteControllerWithBluetoothMirroring", "setExtraSurfaceViewToFrameworkForMirroring");
                                    activityHolder.mirroringRequested = true;
                                    ((CommonEngine) session).reconnectMaker();
                                } else {
                                    activityHolder.mirroringRequested = true;
                                }
                            }
                        }
                    }
                }
                return;
            }
            case 3:
                ((CreatePresetMenuView) target).positionMenu(angle);
                return;
            case 4:
                ((PresetRenameMenu) target).positionForRotation(angle);
                return;
            default:
                ((NoTitleDialer) target).setValue(angle);
                return;
        }
    }
}
