/*
 * Rebuilds zoom properties for portrait video on top of the shooting-mode zoom controller. For
 * facing 1 with front digital zoom, it maps the minimum zoom level and 1000 to full-angle and
 * crop-angle commands. For other facings, when needsLensSwitch allows, it maps zoom levels to
 * lens-type commands: the normal and x2 pair with seamless zoom, or the bokeh normal and tele pair
 * without it. In every other case the base refresh runs unchanged.
 */
package app.camera.portrait;

import com.sec.android.app.camera.engine.CommonEngine;
import app.feature2.CameraFeature;
import feature.FeatureChecker;
import app.camera.settings.CameraCommand;
import app.camera.settings.CameraFeatureType;
import app.camera.settings.ContextProvider;
import app.camera.settings.ZoomControlType;
import app.camera.settings2.CameraSettings;
import camera.zoom.ShootingModeZoomController;
import zoominfo.ZoomInfo;

import com.sec.android.app.camera.Camera;

import java.util.EnumSet;

public final class LensModeShutterAction
		extends ShootingModeZoomController {
	@Override
	public final void refreshZoomProperty() {
		// Facing 1 takes the branch that registers the FRONT_CAMERA commands.
		if (((CameraSettings) super.settings).getFacing() == 1) {
			CommonEngine commonEngine = (CommonEngine) super.zoomSource;
			if (!isFrontDigitalZoomSupported(commonEngine.getCameraSession())) {
				super.refreshZoomProperty();
				return;
			}
			EnumSet<ZoomControlType> of = EnumSet.of(ZoomControlType.TEXT, ZoomControlType.LENS, ZoomControlType.SLIDER, ZoomControlType.SHORTCUT, ZoomControlType.EXPANDED_SHORTCUT);
			ZoomInfo zoomInfo = getController().newZoomInfo();
			int zoom = ((CommonEngine) super.zoomSource).getMinZoomLevel();
			CameraCommand angleFull = CameraCommand.FRONT_CAMERA_ANGLE_FULL;
			zoomInfo.add(zoom, angleFull);
			// The front camera maps the minimum level to the full angle and the fixed level 1000
			// to the crop angle.
			zoomInfo.add(1000, CameraCommand.FRONT_CAMERA_ANGLE_CROP);
			super.handleRefreshZoomProperty(CameraFeatureType.LEVEL, of, zoomInfo, this);
		} else if (needsLensSwitch()) {
			// When the camera state is not normal, the earlier zoom value is restored before the
			// new mapping is built.
			if (((Camera) super.camera).isCameraStateNotNormal()) {
				restoreZoomValue();
			}
			ZoomInfo zoomInfo = getController().newZoomInfo();
			// With seamless zoom, the level resolved for the normal lens maps to the normal
			// command and 2000 maps to the x2 command, and all five control types stay available.
			if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_PORTRAIT_VIDEO_SEAMLESS_ZOOM)) {
				CameraCommand normalCommand = CameraCommand.BACK_CAMERA_VIDEO_PORTRAIT_LENS_TYPE_NORMAL;
				zoomInfo.add(resolveZoomForLens(normalCommand), normalCommand);
				zoomInfo.add(2000, CameraCommand.BACK_CAMERA_VIDEO_PORTRAIT_LENS_TYPE_NORMAL_X2);
				super.handleRefreshZoomProperty(CameraFeatureType.LEVEL, EnumSet.of(ZoomControlType.TEXT, ZoomControlType.LENS, ZoomControlType.SLIDER, ZoomControlType.SHORTCUT, ZoomControlType.EXPANDED_SHORTCUT), zoomInfo, this);
				return;
			}
			// Without seamless zoom, each bokeh lens gets its own resolved level, and only the
			// lens control is offered, keyed by LENS instead of LEVEL.
			CameraCommand bokehNormal = CameraCommand.BACK_CAMERA_VIDEO_BOKEH_LENS_TYPE_NORMAL;
			zoomInfo.add(resolveZoomForLens(bokehNormal), bokehNormal);
			CameraCommand bokehTele = CameraCommand.BACK_CAMERA_VIDEO_BOKEH_LENS_TYPE_TELE;
			zoomInfo.add(resolveZoomForLens(bokehTele), bokehTele);
			super.handleRefreshZoomProperty(CameraFeatureType.LENS, EnumSet.of(ZoomControlType.LENS), zoomInfo, this);
		} else {
			super.refreshZoomProperty();
		}
	}

	/**
	 * Returns false for facing 1 and true whenever seamless zoom is supported. Otherwise it
	 * returns true only when lens-type change is supported and the base controller reports no busy
	 * task.
	 */
	public final boolean needsLensSwitch() {
		if (((CameraSettings) super.settings).getFacing() == 1) {
			return false;
		}
		if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_PORTRAIT_VIDEO_SEAMLESS_ZOOM)) {
			return true;
		}
		if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_VIDEO_BOKEH_LENS_TYPE_CHANGE) || ((CameraSettings) super.settings).getFacing() == 1) {
			return false;
		}
		return !super.isTaskBusy();
	}

	public LensModeShutterAction(ContextProvider provider, int i) {
		super(provider, i);
	}
}
