/*
 * Stand-in for the vendor member android.app.Activity#semIsResumed() of the phone's firmware.
 * build/SemFramework.java adds it to Activity.
 */
package android.app;

public final class ActivitySem {

    private ActivitySem() {
    }

    /** Whether the activity is resumed (between onResume and onPause). */
    public static boolean semIsResumed(Activity self) {
        return self.isResumed();
    }
}
