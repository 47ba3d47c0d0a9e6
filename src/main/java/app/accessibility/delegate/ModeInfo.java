/*
 * Pairs a mode-table entry with its command. Unlike ModeEntry, the caller supplies the entry here
 * and no lookup is done.
 */
package app.accessibility.delegate;

import app.camera.settings.CameraCommand;

import app.camera4.BaseEntry;

public final class ModeInfo {
    public final BaseEntry source;
    public final CameraCommand mode;

    public ModeInfo(BaseEntry baseEntry, CameraCommand cameraCommand) {
        this.source = baseEntry;
        this.mode = cameraCommand;
    }

    public final CameraCommand getMode() {
        return this.mode;
    }
}
