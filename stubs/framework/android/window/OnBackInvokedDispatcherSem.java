/*
 * Stand-in for the constant that the framework of the phone's firmware (newer than android-all 15)
 * gives android.window.OnBackInvokedDispatcher beside AOSP's priorities:
 * PRIORITY_SYSTEM_NAVIGATION_OBSERVER (-2), a callback that watches the system's back navigation
 * without taking it over (the settings screens register their back callbacks with it;
 * CameraSettingActivity passes the same -2 as a literal). android-all 15 has only PRIORITY_DEFAULT,
 * PRIORITY_OVERLAY and PRIORITY_SYSTEM. build/SemFramework.java adds it.
 */
package android.window;

public final class OnBackInvokedDispatcherSem {

    public static final int PRIORITY_SYSTEM_NAVIGATION_OBSERVER = -2;

    private OnBackInvokedDispatcherSem() {
    }
}
