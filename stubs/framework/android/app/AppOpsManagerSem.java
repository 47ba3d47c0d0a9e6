/*
 * Stand-in for the vendor constant of android.app.AppOpsManager in the phone's firmware:
 * MODE_DENIED, the mode of an operation that the app is denied. build/SemFramework.java adds it to
 * AppOpsManager.
 *
 * Denied is the mode for which a checking call throws a SecurityException and its NoThrow form
 * answers the mode instead (the callers' reading): Android's MODE_ERRORED.
 */
package android.app;

public final class AppOpsManagerSem {

    private AppOpsManagerSem() {
    }

    public static final int MODE_DENIED = AppOpsManager.MODE_ERRORED;
}
