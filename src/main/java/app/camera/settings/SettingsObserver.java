package app.camera.settings;

/** An observer of the camera settings that the activity may hold. */
public interface SettingsObserver {
}
