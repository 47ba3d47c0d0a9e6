/*
 * Single-method callback with no arguments or result, usable as a lambda.
 */
package app.camera.settings;

public interface DismissListener {
    void onDismiss();
}
