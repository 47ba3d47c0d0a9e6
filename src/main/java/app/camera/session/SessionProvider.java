package app.camera.session;

import app.inject.Supplier2;

import app.camera.control.CameraSession;

/**
 * Each call wraps the source's current session in a fresh holder.
 */
public final class SessionProvider implements Supplier2 {
    public final CameraSession source;

    public SessionProvider( final CameraSession source ) {
        this.source = source;
    }

    @Override
    public final Object get() {
        return new SessionHolder( (CameraSession) source.session );
    }
}
