/*
 * Stores the most recent DynamicShotInfo for each camera in shotInfoByCameraId, keyed by the
 * integer form of the device's camera id, and reads the camera settings from the engine context
 * when it is constructed.
 */
package app.camera.callback;

import com.sec.android.app.camera.engine.CommonEngine;
import app.camera.maker.MakerHolder;
import com.sec.android.app.camera.interfaces.CameraId;
import app.camera.settings.CameraSettings;
import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.DynamicShotInfoCallback;
import com.samsung.android.camera.core2.container.DynamicShotInfo;

import java.util.concurrent.ConcurrentHashMap;
import com.sec.android.app.camera.Camera;

public final class DynamicShotInfoListener extends ListenerBase implements DynamicShotInfoCallback {
    public final ConcurrentHashMap pendingShotInfos;
    public final ConcurrentHashMap shotInfoByCameraId;
    public final CameraSettings settings;

    public DynamicShotInfoListener(CommonEngine previewStateListener, MakerHolder makerHolder) {
        super(previewStateListener, makerHolder);
        this.shotInfoByCameraId = new ConcurrentHashMap();
        this.pendingShotInfos = new ConcurrentHashMap();
        // The casts require the base class context to be a CommonEngine whose camera context is a
        // Camera, or construction throws ClassCastException.
        this.settings = ((Camera) ((CommonEngine) this.context).getCameraContext()).cameraSettings2;
    }

    @Override // com.samsung.android.camera.core2.callback.DynamicShotInfoCallback
    public final void onDynamicShotInfo(Long l, DynamicShotInfo dynamicShotInfo, CamDevice camDevice) {
        CameraId cameraId = CameraId.BACK;
        // Integer.parseInt throws NumberFormatException if the device id is not numeric. A later
        // callback for the same camera replaces the earlier entry. ConcurrentHashMap rejects null
        // values, so a null dynamicShotInfo throws NullPointerException.
        this.shotInfoByCameraId.put(Integer.parseInt(camDevice.getCameraId()), dynamicShotInfo);
    }
}
