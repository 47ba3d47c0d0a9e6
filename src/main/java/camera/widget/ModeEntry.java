package camera.widget;

import app.camera.settings.CameraCommand;

/**
 * A shooting mode that a camera widget can start in (WidgetModeRegistry's sets): its command,
 * the string resource of its name and its widget mode id.
 */
public final class ModeEntry {
    public final CameraCommand shootingMode;
    public final int nameResId;
    public final int modeId;

    public ModeEntry(CameraCommand shootingMode, int nameResId, int modeId) {
        this.shootingMode = shootingMode;
        this.nameResId = nameResId;
        this.modeId = modeId;
    }
}
