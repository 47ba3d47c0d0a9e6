package app.camera.command3;

import app.camera.command.CameraCommandHost;

/**
 * Holds only a host and a case index, and has no behaviour of its own.
 */
public final class QuickSettingHolder {

    public final int caseIndex;
    public final CameraCommandHost context;

    public QuickSettingHolder(CameraCommandHost host, int caseIndex) {
        this.caseIndex = caseIndex;
        this.context = host;
    }
}
