/*
 * Supplies SessionHolder objects through the raw javax.inject Provider interface, wrapping the
 * session field read from the source.
 */
package app.camera.session;

import javax.inject.Provider;

import injection.CameraSession;

public final class SessionProvider implements Provider {
    public final CameraSession source;

    public SessionProvider( final CameraSession source ) {
        this.source = source;
    }

    @Override
    public final Object get() {
        // Each call builds a new SessionHolder, so no two callers share a holder; the session is
        // read from source at call time.
        return new SessionHolder( (CameraSession) source.session );
    }
}
