/*
 * An editable menu with id 40. The constructor loads its order from camera settings through
 * resetOrder, and saveOrder writes getOrderString back, so a reordering is kept when cleanup runs.
 */
package com.sec.android.app.camera.resourcedata;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

public class EditableShortcutResourceData extends EditableResourceDataBase {

	public EditableShortcutResourceData(Camera activityContext) {
		super(activityContext, 40, R.string.camera_label);
		resetOrder(activityContext.getCameraSettings()
				.getCameraEditableShortcutOrder());
	}

	@Override
	public void saveOrder() {
		mActivityContext.getCameraSettings().setCameraEditableShortcutOrder(
				getOrderString());
	}

}
