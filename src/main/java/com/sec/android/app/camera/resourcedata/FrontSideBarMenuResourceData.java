/*
 * Provides an editable quick-settings menu whose item order is stored as the front side bar order
 * in the camera settings. The constructor loads the stored order through resetOrder, and saveOrder
 * writes getOrderString back.
 */
package com.sec.android.app.camera.resourcedata;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

public class FrontSideBarMenuResourceData extends EditableResourceDataBase {
    public FrontSideBarMenuResourceData(Camera activityContext) {
        super(activityContext, 117, R.string.quick_settings);
        resetOrder(activityContext.getCameraSettings().getFrontSideBarMenuOrder());
    }

    @Override
    public void saveOrder() {
        // Skips saving when the activity or its settings are absent, so a call made after teardown
        // does nothing.
        if (this.mActivityContext != null && this.mActivityContext.getCameraSettings() != null) {
            this.mActivityContext.getCameraSettings().setFrontSideBarMenuOrder(getOrderString());
        }
    }
}
