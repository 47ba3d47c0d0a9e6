/*
 * Base type for a command object whose execute call reports whether the command was handled.
 */
package app.camera.settings;

public abstract class CameraAction {
    public abstract boolean execute();
}
