/*
 * An editable menu with id 66. Its order is read from camera settings through resetOrder in the
 * constructor, and saveOrder stores getOrderString back, so changes are saved during cleanup.
 */
package com.sec.android.app.camera.resourcedata;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

public class QuickSettingMenuResourceData extends EditableResourceDataBase {

	public QuickSettingMenuResourceData(Camera activityContext) {
		super(activityContext,
				66,
				R.string.quick_settings);
		resetOrder(activityContext.getCameraSettings()
				.getQuickSettingMenuOrder());
	}

	@Override
	public void saveOrder() {
		mActivityContext.getCameraSettings().setQuickSettingMenuOrder(
				getOrderString());
	}

}
