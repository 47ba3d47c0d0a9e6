/*
 * Keeps the user-editable camera shortcut list in order: the constructor loads the saved order
 * from camera settings, and saveOrder writes the current order string back to that same setting.
 */
package com.sec.android.app.camera.resourcedata;

import com.sec.android.app.camera.AbstractCameraActivity;
import com.sec.android.app.camera.R;

public class CameraEditableShortcutResourceData extends EditableResourceDataBase
{
    public CameraEditableShortcutResourceData(AbstractCameraActivity activityContext)
    {
        super(activityContext, 40, R.string.camera_label);
        
        resetOrder(activityContext.getCameraSettings().getCameraEditableShortcutOrder());
    }

    @Override
    public void saveOrder()
    {
        // Persists the current order so a later constructor call restores it through resetOrder.
        mActivityContext.getCameraSettings().setCameraEditableShortcutOrder(getOrderString());
    }
}
