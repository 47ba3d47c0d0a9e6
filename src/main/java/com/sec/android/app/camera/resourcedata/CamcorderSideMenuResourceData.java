package com.sec.android.app.camera.resourcedata;

import com.sec.android.app.camera.AbstractCameraActivity;
import com.sec.android.app.camera.R;

/**
 * Camcorder side menu with a user-editable order.
 */
public class CamcorderSideMenuResourceData extends EditableResourceDataBase {
    public CamcorderSideMenuResourceData(AbstractCameraActivity mainActivity) {
        super(mainActivity, 3026, R.string.camcorder_label);
        // Restores the saved order; saveOrder writes back through the matching setter.
        resetOrder(mainActivity.getCameraSettings().getCamcorderSideMenuOrder());
    }

    @Override
    public void saveOrder() {
        mActivityContext.getCameraSettings().setCamcorderSideMenuOrder(getOrderString());
    }
}
