/*
 * Works out the crop region and zoom ratio for one zoom level and writes them into maker settings.
 * apply starts from the host's crop region for the target camera, and levels above 1000 shrink it
 * to a window around center. The ratio is level divided by 1000, so 2500 gives 2.5. If keys s and
 * z0 already hold both values, apply writes nothing and returns false. Otherwise
 * ZoomController.applyFocusRequest adds its keys first, then region and ratio are stored and apply
 * returns true.
 */
package aeaf;

import android.graphics.Point;
import android.graphics.Rect;
import android.os.Binder;

import com.samsung.android.camera.core2.MakerPublicKey;

import app.camera.control.SettingFilter;
import app.camera.maker.MakerPublicSettings;
import com.sec.android.app.camera.interfaces.CameraId;
import app.camera2.CameraUtil;

public final class CropZoomAction implements SettingFilter {
    public final int zoomLevel;
    public final CameraId target;
    public final Point center;
    public final ZoomController zoomController;

    public CropZoomAction(ZoomController zoomController, int zoomLevel, CameraId target, Point center) {
        this.zoomController = zoomController;
        this.zoomLevel = zoomLevel;
        this.target = target;
        this.center = center;
    }

    @Override
    public final boolean apply(MakerPublicSettings settingStorage) {
        ZoomController zoomController = this.zoomController;
        Rect region = zoomController.host.getCropRegion(this.target);
        Binder binder = CameraUtil.binder;
        int zoomLevel = this.zoomLevel;
        if (zoomLevel > 1000) {
            // Crop around the center point: width rounded to a multiple of 4, height kept even,
            // and the crop window kept inside the base region.
            float cropWidth = Math.round(region.width() / (zoomLevel / 1000.0F) / 4.0F) * 4;
            float cropHeight = cropWidth / region.width() * region.height();
            // Bumps a height that came out odd up by one, so the halves below split it evenly.
            if (cropHeight % 2.0F == 1.0F) {
                cropHeight += 1.0F;
            }
            int halfWidth = (int) (cropWidth / 2.0F);
            int halfHeight = (int) (cropHeight / 2.0F);
            Point center = this.center;
            int width = (int) cropWidth;
            int left = CameraUtil.clamp(center.x - halfWidth, region.left, region.right - width);
            int height = (int) cropHeight;
            int top = CameraUtil.clamp(center.y - halfHeight, region.top, region.bottom - height);
            region = new Rect(left, top, width + left, height + top);
        }
        float ratio = (float) zoomLevel / 1000.0f;
        // Returning false when nothing changed tells the caller there is nothing new to send;
        // levels at or below 1000 keep the full region.
        if (settingStorage.isSettingEqual(MakerPublicKey.s, region) &&
                settingStorage.isSettingEqual(MakerPublicKey.z0, ratio)) {
            return false;
        }
        zoomController.applyFocusRequest(settingStorage);
        settingStorage.setSetting(MakerPublicKey.s, region);
        settingStorage.setSetting(MakerPublicKey.z0, ratio);
        return true;
    }
}
