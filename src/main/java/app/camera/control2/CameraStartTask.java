/*
 * Runs one of two steps of a camera start-up permission check, chosen by mode. Mode 0 reads the
 * secure-camera flag from the host's settings and asks PermissionUtils to check the Bluetooth
 * permission. It hands the check a new task with mode 1 and the same enabled flag as its follow-up
 * runnable. Any other mode closes the host activity when enabled is false and does nothing
 * otherwise.
 */
package app.camera.control2;

import android.util.ArrayMap;
import android.util.Log;

import app.camera2.PermissionUtils;

import com.sec.android.app.camera.Camera;

public final class CameraStartTask implements Runnable {
    /**
     * Selects the branch in run: 0 starts the check, and any other value acts as the follow-up
     * step.
     */
    public final int mode;
    public final WatchServiceManager camera;
    public final boolean enabled;

    public CameraStartTask(WatchServiceManager camera, boolean enabled, int mode) {
        this.mode = mode;
        this.camera = camera;
        this.enabled = enabled;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int mode = this.mode;
        boolean enabled = this.enabled;
        WatchServiceManager camera = this.camera;
        switch (mode) {
            case 0:
                {
                    Camera host = (Camera) camera.host;
                    boolean secureCamera = host.cameraSettings2.isSecureCamera();
                    CameraStartTask next = new CameraStartTask(camera, enabled, 1);
                    ArrayMap permissionRequests = PermissionUtils.permissionRequests;
                    Log.i("PermissionUtils", "startCheckBluetoothPermission");
                    PermissionUtils.checkBluetoothPermission(host, secureCamera, -1, null, next);
                    return;
                }
            default:
                // Without the permission the camera is closed
                if (!enabled) {
                    ((Camera) camera.host).finish();
                }
                return;
        }
    }
}
