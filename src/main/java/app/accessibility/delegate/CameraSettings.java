package app.accessibility.delegate;

import java.util.Map;

/**
 * The dispatching injector of the app's Dagger graph: the application hands it to each injecting
 * activity (HasAndroidInjector), which looks up the factory provider bound to its own class name in
 * value and builds its injector from it. An activity's own injector of this kind holds the
 * bindings of its fragments.
 */
public final class CameraSettings {
    /** Binary class name of an injectable type -> the provider of its injector factory. */
    public final Map<String, ?> value;

    public CameraSettings(Map<String, ?> value) {
        this.value = value;
    }
}
