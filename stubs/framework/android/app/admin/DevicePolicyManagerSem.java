/*
 * Stand-in for the vendor member android.app.admin.DevicePolicyManager#getAllowCamera of the phone's
 * firmware (an older name): whether policy allows the camera, for the given admin or (null) any.
 * build/SemFramework.java adds it to DevicePolicyManager.
 */
package android.app.admin;

import android.content.ComponentName;

public final class DevicePolicyManagerSem {

    private DevicePolicyManagerSem() {
    }

    public static boolean getAllowCamera(DevicePolicyManager self, ComponentName admin) {
        return !self.getCameraDisabled(admin);
    }
}
