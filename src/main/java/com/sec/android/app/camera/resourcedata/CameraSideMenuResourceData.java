/*
 * Keeps the camera side menu in order: the constructor loads the saved side-menu order from camera
 * settings, and saveOrder writes the current order string back to that same setting.
 */
package com.sec.android.app.camera.resourcedata;

import com.sec.android.app.camera.AbstractCameraActivity;
import com.sec.android.app.camera.R;

public class CameraSideMenuResourceData extends EditableResourceDataBase
{
    public CameraSideMenuResourceData(AbstractCameraActivity activityContext)
    {
        super(activityContext, 41, R.string.camera_label);
        
        resetOrder(activityContext.getCameraSettings().getCameraSideMenuOrder());
    }

    @Override
    public void saveOrder()
    {
        // Writes to the same setting the constructor reads, so the saved order survives
        // recreation.
        mActivityContext.getCameraSettings().setCameraSideMenuOrder(getOrderString());
    }
}
