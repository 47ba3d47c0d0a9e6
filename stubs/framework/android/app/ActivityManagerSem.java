/*
 * Stand-in for the vendor members android.app.ActivityManager#semGetCurrentUser() and
 * ActivityManager.RunningTaskInfo#semIsFreeform() of the phone's firmware.
 * build/SemFramework.java adds them to ActivityManager and RunningTaskInfo.
 */
package android.app;


public final class ActivityManagerSem {

    private ActivityManagerSem() {
    }

    /** The id of the user in the foreground. */
    public static int semGetCurrentUser() {
        return ActivityManager.getCurrentUser();
    }

    public static final class RunningTaskInfo {

        private RunningTaskInfo() {
        }

        /** Whether the task runs in a free-form window. */
        public static boolean semIsFreeform(ActivityManager.RunningTaskInfo self) {
            return self.getWindowingMode() == WindowConfiguration.WINDOWING_MODE_FREEFORM;
        }
    }
}
