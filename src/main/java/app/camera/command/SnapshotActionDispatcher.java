/*
 * Runs the follow-up work for an integer action id once the preview snapshot shows. Ids 2, 3, 6,
 * 8, 9 and 11 call the receiver's reconnectMaker, and ids 5, 7 and 12 call it on mEngine instead.
 * Ids 0 and 4 may reset the lens type in place of a reconnect. Ids 1 and 10, and any id not
 * handled by a case, post a DimConsumer for the next camera id to the main handler.
 */
package app.camera.command;

import android.widget.ImageView;

import com.sec.android.app.camera.interfaces.CameraId;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.PreviewAnimationLayerManager;

import app.feature.CameraFeatures;
import app.feature2.CameraFeature;

public final class SnapshotActionDispatcher implements PreviewAnimationLayerManager.PreviewSnapshotEventListener {
	public final int actionId;
	public final QuickSettingCommandReceiver controller;

	public SnapshotActionDispatcher(QuickSettingCommandReceiver quickSettingCommandReceiver, int actionId) {
		this.actionId = actionId;
		this.controller = quickSettingCommandReceiver;
	}

	@Override // com.sec.android.app.camera.interfaces.PreviewAnimationLayerManager.PreviewSnapshotEventListener
	public final void onPreviewSnapshotShow(ImageView imageView) {
		int actionId = this.actionId;
		QuickSettingCommandReceiver quickSettingCommandReceiver = this.controller;
		switch (actionId) {
			// Ids 0 and 4 run the same steps. With seamless zoom and a changed back video lens
			// type, the lens type goes back to its default and no reconnect happens; otherwise
			// reconnectMaker runs.
			case 0:
				// getClass() throws NullPointerException here if the receiver is null, before any
				// setting is touched.
				quickSettingCommandReceiver.getClass();
				if (CameraFeatures.ConfigHolder.isSupported(CameraFeature.SUPPORT_SEAMLESS_ZOOM) && quickSettingCommandReceiver.isBackVideoLensTypeChanged()) {
					CameraSettings cameraSettings = quickSettingCommandReceiver.mCameraSettings;
					CameraSettings.Key key = CameraSettings.Key.BACK_CAMERA_VIDEO_LENS_TYPE;
					cameraSettings.set(key, cameraSettings.getDefaultValue(key));
					return;
				}
				quickSettingCommandReceiver.reconnectMaker();
				return;
			case 1:
				// The switch is posted to the main handler, not run inline. The last
				// DimConsumer argument differs by branch: 4 here, 3 in case 10, 2 in default.
				CameraId nextCameraId = quickSettingCommandReceiver.mEngine.getNextCameraId(false);
				quickSettingCommandReceiver.mCamera.getMainHandler().post(new DimConsumer(quickSettingCommandReceiver, nextCameraId, 4));
				return;
			case 2:
				quickSettingCommandReceiver.reconnectMaker();
				return;
			case 3:
				quickSettingCommandReceiver.reconnectMaker();
				return;
			case 4:
				quickSettingCommandReceiver.getClass();
				if (CameraFeatures.ConfigHolder.isSupported(CameraFeature.SUPPORT_SEAMLESS_ZOOM) && quickSettingCommandReceiver.isBackVideoLensTypeChanged()) {
					CameraSettings cameraSettings2 = quickSettingCommandReceiver.mCameraSettings;
					CameraSettings.Key key2 = CameraSettings.Key.BACK_CAMERA_VIDEO_LENS_TYPE;
					cameraSettings2.set(key2, cameraSettings2.getDefaultValue(key2));
					return;
				}
				quickSettingCommandReceiver.reconnectMaker();
				return;
			case 5:
				// Ids 5, 7 and 12 reconnect through mEngine rather than through the receiver.
				quickSettingCommandReceiver.mEngine.reconnectMaker();
				return;
			case 6:
				quickSettingCommandReceiver.reconnectMaker();
				return;
			case 7:
				quickSettingCommandReceiver.mEngine.reconnectMaker();
				return;
			case 8:
				quickSettingCommandReceiver.reconnectMaker();
				return;
			case 9:
				quickSettingCommandReceiver.reconnectMaker();
				return;
			case 10:
				CameraId nextCameraId2 = quickSettingCommandReceiver.mEngine.getNextCameraId(false);
				quickSettingCommandReceiver.mCamera.getMainHandler().post(new DimConsumer(quickSettingCommandReceiver, nextCameraId2, 3));
				return;
			case 11:
				quickSettingCommandReceiver.reconnectMaker();
				return;
			case 12:
				quickSettingCommandReceiver.mEngine.reconnectMaker();
				return;
			// Any id outside 0 to 12, negative ones included, lands here and posts a switch to the
			// next camera id.
			default:
				CameraId nextCameraId3 = quickSettingCommandReceiver.mEngine.getNextCameraId(false);
				quickSettingCommandReceiver.mCamera.getMainHandler().post(new DimConsumer(quickSettingCommandReceiver, nextCameraId3, 2));
				return;
		}
	}
}
