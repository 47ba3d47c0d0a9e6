/*
 * Zoom controller for portrait shooting that builds its list of zoom stops from feature flags.
 * With seamless portrait zoom, the stops are zoom levels mapped to the normal, x2 crop, tele and
 * second tele commands, and they feed the text, lens, slider and shortcut controls. With bokeh
 * lens type change instead, the stops are per-lens zooms that drive only the lens control.
 * Otherwise the parent's refresh is used. A high effective resolution makes both
 * isTeleSwitchEnabled and isX3Supported return false.
 */
package app.camera.portrait;

import app.feature2.CameraFeature;
import feature.FeatureChecker;
import app.camera.settings.CameraCommand;
import app.camera.settings.CameraFeatureType;
import com.sec.android.app.camera.interfaces.CameraId;
import app.camera.settings.ContextProvider;
import app.camera.settings.SettingKey;
import app.camera.settings.ZoomControlType;
import app.camera.settings2.CameraSettings;
import app.camera2.DeviceUtils;
import app.lens.LensZoomProvider;
import app.zoom.ZoomInfo;
import camera.zoom.ShootingModeZoomController;
import com.sec.android.app.camera.Camera;

import java.util.EnumSet;

public final class PortraitZoomMode extends ShootingModeZoomController {
    public int zoomState;

    public PortraitZoomMode(ContextProvider contextProvider, int i) {
        super(contextProvider, i);
    }

    @Override // camera.zoom.ShootingModeZoomController
    public boolean isTeleSwitchEnabled() {
        // True only when seamless zoom is off, lens type change is on and the resolution is not
        // high, which matches the lens-stop branch of refreshZoomProperty.
        if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_PORTRAIT_SEAMLESS_ZOOM) && FeatureChecker.getBoolean(CameraFeature.SUPPORT_BOKEH_LENS_TYPE_CHANGE) && !DeviceUtils.isHighResolution(((CameraSettings) this.settings).getEffectiveValue(SettingKey.CAMERA_RESOLUTION))) {
            return true;
        }
        return false;
    }

    @Override // camera.zoom.ShootingModeZoomController
    public boolean isX3Supported() {
        // Requires seamless zoom and a resolution that is not high; a high-resolution setting on
        // its own makes this false.
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_PORTRAIT_SEAMLESS_ZOOM) && !DeviceUtils.isHighResolution(((CameraSettings) this.settings).getEffectiveValue(SettingKey.CAMERA_RESOLUTION))) {
            return true;
        }
        return false;
    }

    @Override // camera.zoom.ShootingModeZoomController
    public void refreshZoomProperty() {
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_PORTRAIT_SEAMLESS_ZOOM)) {
            // In an abnormal camera state, the saved zoom is restored and the parent's refresh is
            // used instead of building portrait stops.
            if (((Camera) this.camera).isCameraStateNotNormal()) {
                restoreZoomValue();
                super.refreshZoomProperty();
                return;
            }
            // The ZoomInfo collects stops in the order they are added.
            ZoomInfo zoomInfo = getZoomManager2().newZoomInfo();
            // The minimum zoom level is always the first entry; the crop and tele entries follow
            // only when their features are on.
            zoomInfo.addZoomLevel(this.zoomSource.getMinZoomLevel(), CameraCommand.BACK_CAMERA_ZOOM_NORMAL);
            if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_PORTRAIT_CROP_ZOOM_X2)) {
                // 2000 is the fixed x2 crop level. For example, with crop x2 and tele on and no
                // second tele, the stops are the minimum level, 2000 and the tele level.
                zoomInfo.addZoomLevel(2000, CameraCommand.BACK_CAMERA_ZOOM_NORMAL_X2);
            }
            if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_TELE_CAMERA)) {
                zoomInfo.addZoomLevel(ShootingModeZoomController.getTeleZoomLevel(), CameraCommand.BACK_CAMERA_ZOOM_TELE);
            }
            if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_SECOND_TELE_CAMERA)) {
                zoomInfo.addZoomLevel(ShootingModeZoomController.getSecondTeleZoomLevel(), CameraCommand.BACK_CAMERA_ZOOM_SECOND_TELE);
            }
            // LEVEL type with all five control types, so every zoom control reflects these stops.
            handleRefreshZoomProperty(CameraFeatureType.LEVEL, EnumSet.of(ZoomControlType.TEXT, ZoomControlType.LENS, ZoomControlType.SLIDER, ZoomControlType.SHORTCUT, ZoomControlType.EXPANDED_SHORTCUT), zoomInfo, this);
        } else if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_BOKEH_LENS_TYPE_CHANGE)) {
            // Unlike the seamless branch, an abnormal state restores the zoom here but still goes
            // on to build the lens stops.
            if (((Camera) this.camera).isCameraStateNotNormal()) {
                restoreZoomValue();
            }
            ZoomInfo zoomInfo = getZoomManager2().newZoomInfo();
            // The normal lens stop comes from resolveZoomForLens rather than from the minimum zoom
            // level.
            zoomInfo.addZoomLevel(resolveZoomForLens(CameraCommand.BACK_CAMERA_BOKEH_LENS_TYPE_NORMAL), CameraCommand.BACK_CAMERA_BOKEH_LENS_TYPE_NORMAL);
            if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_PORTRAIT_CROP_ZOOM_X2)) {
                zoomInfo.addZoomLevel(2000, CameraCommand.BACK_CAMERA_BOKEH_LENS_TYPE_NORMAL_X2);
            }
            if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_PORTRAIT_TELE_DUAL)) {
                zoomInfo.addZoomLevel(resolveZoomForLens(CameraCommand.BACK_CAMERA_BOKEH_LENS_TYPE_TELE), CameraCommand.BACK_CAMERA_BOKEH_LENS_TYPE_TELE);
            }
            if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_PORTRAIT_SECOND_TELE_DUAL)) {
                // The second tele stop uses the physical lens zoom of the second tele dual
                // portrait camera, which requires zoomSource to be a LensZoomProvider.
                zoomInfo.addZoomLevel(((LensZoomProvider) this.zoomSource).getPhysicalLensZoom(CameraId.BACK_SECOND_TELE_DUAL_PORTRAIT), CameraCommand.BACK_CAMERA_BOKEH_LENS_TYPE_SECOND_TELE);
            }
            // Only the lens control is driven, with the LENS feature type.
            handleRefreshZoomProperty(CameraFeatureType.LENS, EnumSet.of(ZoomControlType.LENS), zoomInfo, this);
        } else {
            super.refreshZoomProperty();
        }
    }
}
