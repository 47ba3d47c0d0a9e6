/*
 * Stand-in for the vendor members android.app.Activity#semIsResumed() and
 * semExitMultiWindowMode() of the phone's firmware. build/SemFramework.java adds them to Activity.
 */
package android.app;

public final class ActivitySem {

    private ActivitySem() {
    }

    /** Whether the activity is resumed (between onResume and onPause). */
    public static boolean semIsResumed(Activity self) {
        return self.isResumed();
    }

    /**
     * Asks to leave split screen or pop-up view for full screen. The host's window manager takes no
     * such request from an app: the activity stays in the mode it is in.
     */
    public static void semExitMultiWindowMode(Activity self) {
    }
}
