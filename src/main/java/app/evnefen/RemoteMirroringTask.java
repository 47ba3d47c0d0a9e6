package app.evnefen;


import app.preset.menu.CreatePresetMenuView;
import app.preset.menu.PresetRenameMenu;
import app.whitebalance.NoTitleDialer;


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
     * What value means depends on mode: an angle for modes 0, 3 and 4, a display id for 2, and a
     * dialer value otherwise.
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
