/*
 * Provides an editable quick-settings menu whose item order is stored as the side bar order in the
 * camera settings. The constructor loads the stored order through resetOrder, and saveOrder writes
 * getOrderString back.
 */
package com.sec.android.app.camera.resourcedata;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

public class SideBarMenuResourceData extends EditableResourceDataBase {
    public SideBarMenuResourceData(Camera activityContext) {
        super(activityContext, 66, R.string.quick_settings);
        resetOrder(activityContext.getCameraSettings().getSideBarMenuOrder());
    }

    @Override
    public void saveOrder() {
        // Skips saving when the activity or its settings are missing, so a late call does nothing.
        if (this.mActivityContext != null && this.mActivityContext.getCameraSettings() != null) {
            this.mActivityContext.getCameraSettings().setSideBarMenuOrder(getOrderString());
        }
    }
}
