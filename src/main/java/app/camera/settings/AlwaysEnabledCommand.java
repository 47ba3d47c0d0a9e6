/*
 * Defines an action whose execute does nothing and always returns true.
 */
package app.camera.settings;

public final class AlwaysEnabledCommand extends CameraAction {
    @Override
    public final boolean execute() {
        return true;
    }
}
