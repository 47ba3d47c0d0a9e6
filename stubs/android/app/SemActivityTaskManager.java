/*
 * Stand-in for the phone platform's android.app.SemActivityTaskManager (the vendor task manager that
 * keeps, per user and package, how an app's window treats the camera cutout). Not served by any
 * registry. Here the per-app choice is read from the system property
 * "persist.camera_cutout.<userId>.<package>" (0 when unset: the platform's default), so a host can
 * set it as the settings screen would.
 */
package android.app;

import android.os.SemSystemProperties;

public class SemActivityTaskManager {

    private static final SemActivityTaskManager INSTANCE = new SemActivityTaskManager();

    public static SemActivityTaskManager getInstance() {
        return INSTANCE;
    }

    public int getCameraCutoutSetting(int userId, String packageName) {
        return SemSystemProperties.getInt("persist.camera_cutout." + userId + "." + packageName, 0);
    }
}
