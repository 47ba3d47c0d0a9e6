/*
 * Records each known camera orientation on the manager. Once the manager holds an image writer, it
 * also forwards the orientation to the service as message 7 with a device_orientation value.
 */
package aeaf;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

public final class OrientationListener implements app.camera.device.OrientationListener {
    public final ElreVioManager manager;

    public OrientationListener(ElreVioManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onOrientationChanged(int i) {
        ElreVioManager elreVioManager = this.manager;
        Log.i("ElreVioManager", "onCameraOrientationChanged: " + i);
        // -1 stands for an unknown orientation and is ignored, so the last known value stays
        // stored.
        if (i == -1) {
            Log.w("ElreVioManager", "onCameraOrientationChanged - ORIENTATION_UNKNOWN");
            return;
        }
        // The value is stored even when no writer exists yet, so the service-initialized handler
        // can send it later.
        elreVioManager.frameErrorCount = i;
        if (elreVioManager.imageWriter != null) {
            Bundle bundle = new Bundle();
            Message obtain = Message.obtain(null, 7);
            bundle.putInt("device_orientation", i);
            obtain.setData(bundle);
            elreVioManager.sendMessage(obtain);
        }
    }
}
