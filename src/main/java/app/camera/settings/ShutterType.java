/*
 * Names the shutter button variants, including pause-stop and quick-take forms.
 */
package app.camera.settings;

public enum ShutterType {
    NORMAL,
    STOP,
    CUSTOM,
    PAUSE_STOP,
    QUICK_TAKE,
    QUICK_TAKE_PAUSE_STOP,
}
