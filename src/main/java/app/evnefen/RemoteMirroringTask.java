package app.evnefen;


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
     * Mode 0 places the intelligent view's tips for the angle in value. Mode 3 (the preset create
     * menu's placement) stands in its builder CreatePresetMenuView; modes 4 and the
     * dialer value were built by nothing and reached only the menu2 copies, so they were cut.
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
            default:
                return;
        }
    }
}
