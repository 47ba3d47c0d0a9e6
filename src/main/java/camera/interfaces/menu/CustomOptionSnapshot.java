/*
 * Copies a CustomOptionState's five fields at construction, so later changes to that state do not
 * reach this snapshot; only visible stays writable here.
 */
package camera.interfaces.menu;

import com.sec.android.app.camera.interfaces.CameraSettings;

public final class CustomOptionSnapshot {
	public final CameraSettings.Key settingKey;
	public final int id;
	public final int rawRes;
	public boolean visible;
	public final int drawableRes;

	public CustomOptionSnapshot(CustomOptionState customOptionState) {
		this.settingKey = customOptionState.settingKey;
		this.id = customOptionState.id;
		this.drawableRes = customOptionState.drawableRes;
		this.rawRes = customOptionState.rawRes;
		this.visible = customOptionState.visible;
	}
}
