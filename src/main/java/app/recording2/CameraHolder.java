/*
 * Carries one preview-state listener, passed on as a holder to MeteringRegionApplier.
 */
package app.recording2;

import app.camera.control.PreviewStateListener;

public final class CameraHolder {
    public final PreviewStateListener host;

    public CameraHolder(PreviewStateListener host) {
        this.host = host;
    }
}
