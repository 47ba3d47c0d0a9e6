/*
 * Applies a pro-mode value once the preview snapshot shows. If isProVideoResolutionRestricted
 * reports the value restricted, it writes the key, resets BACK_CAMERA_PRO_LENS_TYPE to 0 unless
 * keepLensType is set, and skips the reconnect. Otherwise it writes the key and then calls
 * reconnectMaker.
 */
package app.camera.command;

import android.widget.ImageView;

import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.PreviewAnimationLayerManager;

public final class ProLensSettingListener implements PreviewAnimationLayerManager.PreviewSnapshotEventListener {
	public final CameraSettings.Key key;
	public final boolean keepLensType;
	public final QuickSettingCommandReceiver mController;
	public final int mValue;

	public ProLensSettingListener(QuickSettingCommandReceiver quickSettingCommandReceiver, int value, CameraSettings.Key key, boolean keepLensType) {
		this.mController = quickSettingCommandReceiver;
		this.mValue = value;
		this.key = key;
		this.keepLensType = keepLensType;
	}

	@Override // com.sec.android.app.camera.interfaces.PreviewAnimationLayerManager.PreviewSnapshotEventListener
	public final void onPreviewSnapshotShow(ImageView imageView) {
		QuickSettingCommandReceiver quickSettingCommandReceiver = this.mController;
		CameraSettings cameraSettings = quickSettingCommandReceiver.mCameraSettings;
		int value = this.mValue;
		boolean isLensResolutionRestricted = quickSettingCommandReceiver.isProVideoResolutionRestricted(value);
		CameraSettings.Key key = this.key;
		// Both branches store the value under the key; only the unrestricted branch reconnects
		// afterwards.
		if (isLensResolutionRestricted) {
			cameraSettings.set(key, value);
			if (!this.keepLensType) {
				cameraSettings.set(CameraSettings.Key.BACK_CAMERA_PRO_LENS_TYPE, 0);
				return;
			}
			return;
		}
		cameraSettings.set(key, value);
		quickSettingCommandReceiver.reconnectMaker();
	}
}
