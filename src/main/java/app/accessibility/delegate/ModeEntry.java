/*
 * Pairs a shooting-mode command with its mode-table entry, which is looked up once at
 * construction, plus a mutable label and enabled flag.
 */
package app.accessibility.delegate;

import app.camera.settings.CameraCommand;

import app.camera4.BaseEntry;
import app.camera4.ShootingModeTable;

public final class ModeEntry {
    public final CameraCommand mode;
    public final BaseEntry config;
    public String label;
    public boolean enabled;

    public ModeEntry(int i, CameraCommand cameraCommand, boolean z) {
        this.mode = cameraCommand;
        this.config = ShootingModeTable.getModeInfo(cameraCommand);
        this.enabled = z;
        // The label is the decimal text of i, so 3 becomes "3".
        this.label = String.valueOf(i);
    }
}
