package app.evnefen;


import app.camera.control2.CameraRemoteController;
import app.preset.menu.CreatePresetMenuView;
import app.preset.menu.PresetRenameMenu;
import app.whitebalance.NoTitleDialer;


import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.shootingmode.common.evnefen.IntelligentView;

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
