/*
 * Wraps one CameraSession in a holder whose final public field exposes it directly.
 */
package app.camera.session;

import injection.CameraSession;

public final class SessionHolder {
    public final CameraSession session;

    public SessionHolder( final CameraSession session ) {
        this.session = session;
    }
}
