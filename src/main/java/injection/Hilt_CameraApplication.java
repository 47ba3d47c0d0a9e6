package injection;

import app.injection.DaggerApplicationBase;

/**
 * Base of CameraApplication. It adds nothing to the injecting application base: the root injector
 * that InjectingActivity asks the application for (HasAndroidInjector) is filled by
 * DaggerApplicationBase, on its onCreate or on the first getAndroidInjector call.
 */
public abstract class Hilt_CameraApplication extends DaggerApplicationBase {
}
