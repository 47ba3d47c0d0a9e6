/*
 * Lists the ways a launch can begin, from power button to lock-screen swipe.
 */
package app.camera.settings;

public enum LaunchType {
    
    GENERAL_LAUNCH,

    
    QUICK_LAUNCH_BY_POWER_BUTTON,

    
    ATTACH_CAMERA,

    
    WIDGET,

    
    QR_CODE_SCANNER,

    
    WATCH,

    
    SHORTCUT,

    
    LOCK_SCREEN_SWIPE,
}
