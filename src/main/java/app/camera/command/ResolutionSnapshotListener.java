/*
 * Applies a changed setting once the preview snapshot is shown, then reconnects the camera.
 * Variant 0 writes value to key. For the back camcorder resolution it also checks whether the old
 * and new resolutions record with different zoom kinds; when they do, it resets ZOOM_VALUE and
 * skips the reconnect if the receiver reports a back video lens type change. Other variants just
 * write the value and reconnect.
 */
package app.camera.command;

import app.feature2.CameraFeature;
import feature.FeatureChecker;
import android.widget.ImageView;

import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.PreviewAnimationLayerManager;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.util.CameraResolution;

public final class ResolutionSnapshotListener implements PreviewAnimationLayerManager.PreviewSnapshotEventListener {
    /** Selects which resolution update this listener performs. */
    public final int type;
    public final QuickSettingCommandReceiver receiver;
    public final CameraSettings.Key key;
    public final int value;

    public ResolutionSnapshotListener(QuickSettingCommandReceiver quickSettingCommandReceiver, CameraSettings.Key key, int value, int type) {
        this.type = type;
        this.receiver = quickSettingCommandReceiver;
        this.key = key;
        this.value = value;
    }

    @Override
    public final void onPreviewSnapshotShow(ImageView imageView) {
        switch (this.type) {
            case 0:
                QuickSettingCommandReceiver quickSettingCommandReceiver = this.receiver;
                CameraSettings cameraSettings = quickSettingCommandReceiver.mCameraSettings;
                CameraSettings.Key key = this.key;
                // The old resolution is read before any write, so it still reflects the setting
                // being replaced.
                Resolution resolution = Resolution.getResolution(cameraSettings.get(key));
                int i = this.value;
                Resolution resolution2 = Resolution.getResolution(i);
                CameraSettings.Key key2 = CameraSettings.Key.BACK_CAMCORDER_RESOLUTION;
                boolean zoomTypeChanged = false;
                // Other keys keep zoomTypeChanged false and go straight to the write and reconnect
                // at the end.
                if (key == key2) {
                    int cameraFacing = cameraSettings.getCameraFacing();
                    // Whether the current and the new resolution record with physical zoom instead of seamless zoom
                    boolean currentUsesPhysicalZoom = CameraResolution.getCamcorderSeamlessZoomRecordingAvailableFeature(cameraFacing, resolution) && (cameraSettings.get(CameraSettings.Key.APV_INDICATOR) == 0 || !CameraResolution.is8KResolution(resolution)) ? false : CameraResolution.getCamcorderPhysicalZoomRecordingAvailableFeature(cameraFacing, resolution);
                    // Same test as above, for the new resolution; zoomTypeChanged stays false when
                    // seamless zoom is available and the APV indicator check passes.
                    if (!CameraResolution.getCamcorderSeamlessZoomRecordingAvailableFeature(cameraFacing, resolution2) || cameraSettings.get(CameraSettings.Key.APV_INDICATOR) != 0 && CameraResolution.is8KResolution(resolution2)) {
                        zoomTypeChanged = CameraResolution.getCamcorderPhysicalZoomRecordingAvailableFeature(cameraFacing, resolution2);
                    }
                    // XOR is true only when exactly one of old and new uses physical zoom. For
                    // example, old seamless (false) and new physical (true) gives true, while both
                    // physical gives false.
                    zoomTypeChanged ^= currentUsesPhysicalZoom;
                }
                if (zoomTypeChanged) {
                    cameraSettings.set(CameraSettings.Key.ZOOM_VALUE, 1000);
                    if (quickSettingCommandReceiver.isBackVideoLensTypeChanged()) {
                        // On this path the value is written without calling reconnectMaker.
                        cameraSettings.set(key, i);
                        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_SEAMLESS_ZOOM)) {
                            CameraSettings.Key key3 = CameraSettings.Key.BACK_CAMERA_VIDEO_LENS_TYPE;
                            cameraSettings.set(key3, cameraSettings.getDefaultValue(key3));
                        }
                        return;
                    }
                }
                // Reached when the zoom kind is unchanged or the lens type check returns false.
                cameraSettings.set(key, i);
                quickSettingCommandReceiver.reconnectMaker();
                return;
            default:
                int i2 = this.value;
                QuickSettingCommandReceiver quickSettingCommandReceiver2 = this.receiver;
                quickSettingCommandReceiver2.mCameraSettings.set(this.key, i2);
                quickSettingCommandReceiver2.reconnectMaker();
                return;
        }
    }
}
