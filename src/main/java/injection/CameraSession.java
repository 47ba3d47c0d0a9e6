package injection;

import app.accessibility.delegate.CameraSettings;
import app.camera.session.SessionProvider;
import app.injection.DaggerApplicationBase;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The app's Dagger component (what the Dagger compiler writes for the application): it injects the
 * application's root injector, which binds each injecting activity to the provider of its injector
 * factory, and builds an activity's own injector. The one injecting activity is the camera
 * (Camera extends InjectingActivity); no fragment injects itself, so an activity's injector binds
 * nothing.
 */
public final class CameraSession {
    /** The step that N runs on its target: 2 injects the application. */
    public final int kind;

    /** The component itself, as the activity injector factories reach it. */
    public final CameraSession session = this;

    public CameraSession(int kind) {
        this.kind = kind;
    }

    /** Injects the target: for kind 2, the application's root injector. */
    public final void N(Object target) {
        switch (kind) {
            case 2:
                ((DaggerApplicationBase) target).androidInjector = applicationInjector();
                return;
            default:
                throw new IllegalArgumentException("no injection of kind " + kind);
        }
    }

    /** The root injector: the camera activity's class name bound to its injector factory's provider. */
    private CameraSettings applicationInjector() {
        Map<String, Object> factories = new HashMap<>();
        factories.put("com.sec.android.app.camera.Camera", new SessionProvider(this));
        return new CameraSettings(factories);
    }

    /** An activity's injector, for the fragments it hosts. */
    public final CameraSettings provideCameraSettings() {
        return new CameraSettings(Collections.emptyMap());
    }
}
