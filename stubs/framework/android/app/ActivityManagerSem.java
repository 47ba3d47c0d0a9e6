/*
 * Stand-in for the vendor member android.app.ActivityManager#semGetCurrentUser() of the phone's
 * firmware. build/SemFramework.java adds it to ActivityManager.
 */
package android.app;

public final class ActivityManagerSem {

    private ActivityManagerSem() {
    }

    /** The id of the user in the foreground. */
    public static int semGetCurrentUser() {
        return ActivityManager.getCurrentUser();
    }
}
