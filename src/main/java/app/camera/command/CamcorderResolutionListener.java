/*
 * Applies a picked video resolution to a settings key once the preview snapshot shows, first
 * fixing up the settings that depend on it. With low-performance video beauty supported, it sets
 * the active facing's manual HD flag. A restricted resolution picked from the pro resolution menu
 * resets the pro lens type. For the back camcorder key, a flip in physical zoom recording resets
 * zoom and may reset the lens type. Each of these later paths ends with the key written, and only
 * the last one, taken when neither reset path ran, calls reconnectMaker.
 */
package app.camera.command;

import android.widget.ImageView;

import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.PreviewAnimationLayerManager;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.util.CameraResolution;

import app.feature.CameraFeatures;
import app.feature2.CameraFeature;

public final class CamcorderResolutionListener implements PreviewAnimationLayerManager.PreviewSnapshotEventListener {
	public final CameraSettings.Key key;
	public final CommandId mCommandId;
	public final QuickSettingCommandReceiver mController;
	public final int mResolutionId;

	public CamcorderResolutionListener(QuickSettingCommandReceiver quickSettingCommandReceiver, int resolutionId, CommandId commandId, CameraSettings.Key key) {
		this.mController = quickSettingCommandReceiver;
		this.mResolutionId = resolutionId;
		this.mCommandId = commandId;
		this.key = key;
	}

	@Override // com.sec.android.app.camera.interfaces.PreviewAnimationLayerManager.PreviewSnapshotEventListener
	public final void onPreviewSnapshotShow(ImageView imageView) {
		boolean lensTypeReset;
		boolean currentPhysicalZoom;
		boolean physicalZoomChanged;
		boolean handled;
		int manualHd;
		QuickSettingCommandReceiver quickSettingCommandReceiver = this.mController;
		CameraSettings cameraSettings = quickSettingCommandReceiver.mCameraSettings;
		boolean backLowPerformanceBeauty = CameraFeatures.ConfigHolder.isSupported(CameraFeature.SUPPORT_BACK_LOW_PERFORMANCE_VIDEO_BEAUTY);
		int resolutionId = this.mResolutionId;
		if (backLowPerformanceBeauty || CameraFeatures.ConfigHolder.isSupported(CameraFeature.SUPPORT_FRONT_LOW_PERFORMANCE_VIDEO_BEAUTY)) {
			// The manual HD flag is 1 only for the 1280x720 id and 0 for any other. It goes to the
			// back setter when facing is 0 and to the front setter otherwise.
			if (resolutionId == Resolution.RESOLUTION_1280X720.getId()) {
				manualHd = 1;
			} else {
				manualHd = 0;
			}
			if (cameraSettings.getCameraFacing() == 0) {
				cameraSettings.setBackCamcorderManualHD(manualHd);
			} else {
				cameraSettings.setFrontCamcorderManualHD(manualHd);
			}
		}
		CommandId commandId = CommandId.BACK_PRO_CAMCORDER_RESOLUTION_MENU;
		CommandId commandId2 = this.mCommandId;
		CameraSettings.Key key = this.key;
		boolean newPhysicalZoom = false;
		// Only the pro resolution menu with a restricted resolution comes here. It stores the
		// value, sets the pro lens type to 0 and marks the change handled, so no reconnect
		// follows.
		if (commandId2 == commandId && quickSettingCommandReceiver.isProVideoResolutionRestricted(resolutionId)) {
			cameraSettings.set(key, resolutionId);
			cameraSettings.set(CameraSettings.Key.BACK_CAMERA_PRO_LENS_TYPE, 0);
			lensTypeReset = true;
		} else {
			lensTypeReset = false;
		}
		// The current value is read after the write above. In the restricted case both resolutions
		// are then equal, the XOR below is false and handled stays true.
		Resolution resolution = Resolution.getResolution(cameraSettings.get(key));
		Resolution resolution2 = Resolution.getResolution(resolutionId);
		if (key == CameraSettings.Key.BACK_CAMCORDER_RESOLUTION) {
			int cameraFacing = cameraSettings.getCameraFacing();
			// Physical zoom recording counts only where seamless zoom recording is not available
			if (!CameraResolution.getCamcorderSeamlessZoomRecordingAvailableFeature(cameraFacing, resolution)
					|| (cameraSettings.get(CameraSettings.Key.APV_INDICATOR) != 0 && CameraResolution.is8KResolution(resolution))) {
				// When APV_INDICATOR is nonzero, an 8K resolution also reaches the physical zoom
				// check, even where seamless zoom recording exists.
				currentPhysicalZoom = CameraResolution.getCamcorderPhysicalZoomRecordingAvailableFeature(cameraFacing, resolution);
			} else {
				currentPhysicalZoom = false;
			}
			if (!CameraResolution.getCamcorderSeamlessZoomRecordingAvailableFeature(cameraFacing, resolution2)
					|| (cameraSettings.get(CameraSettings.Key.APV_INDICATOR) != 0 && CameraResolution.is8KResolution(resolution2))) {
				newPhysicalZoom = CameraResolution.getCamcorderPhysicalZoomRecordingAvailableFeature(cameraFacing, resolution2);
			}
			// Only a flip counts: a current false and a new true give true, while equal flags give
			// false and leave zoom untouched.
			physicalZoomChanged = newPhysicalZoom ^ currentPhysicalZoom;
		} else {
			physicalZoomChanged = false;
		}
		if (physicalZoomChanged) {
			cameraSettings.set(CameraSettings.Key.ZOOM_VALUE, 1000);
			// When the back video lens type changed, the key is written here, and with seamless
			// zoom the lens type goes back to its default. No reconnect is run on this path.
			if (quickSettingCommandReceiver.isBackVideoLensTypeChanged()) {
				cameraSettings.set(key, resolutionId);
				if (CameraFeatures.ConfigHolder.isSupported(CameraFeature.SUPPORT_SEAMLESS_ZOOM)) {
					CameraSettings.Key key2 = CameraSettings.Key.BACK_CAMERA_VIDEO_LENS_TYPE;
					cameraSettings.set(key2, cameraSettings.getDefaultValue(key2));
				}
				handled = true;
			} else {
				handled = lensTypeReset;
			}
		} else {
			handled = lensTypeReset;
		}
		// Default path: the resolution is stored before reconnectMaker, so the reconnect runs with
		// the new value.
		if (!handled) {
			cameraSettings.set(key, resolutionId);
			quickSettingCommandReceiver.reconnectMaker();
		}
	}
}
