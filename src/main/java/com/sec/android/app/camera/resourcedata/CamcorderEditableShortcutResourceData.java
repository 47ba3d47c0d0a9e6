/*
 * Connects an editable shortcut order to camera settings. The constructor passes the stored
 * camcorder shortcut order to resetOrder, and saveOrder writes getOrderString back through the
 * matching setter.
 */
package com.sec.android.app.camera.resourcedata;

import com.sec.android.app.camera.AbstractCameraActivity;
import com.sec.android.app.camera.R;

public class CamcorderEditableShortcutResourceData extends EditableResourceDataBase {
    public CamcorderEditableShortcutResourceData(AbstractCameraActivity mainActivity) {
        super(mainActivity, 3025, R.string.camcorder_label);
        resetOrder(mainActivity.getCameraSettings().getCamcorderEditableShortcutOrder());
    }

    @Override
    public void saveOrder() {
        // Uses the inherited mActivityContext.
        mActivityContext.getCameraSettings().setCamcorderEditableShortcutOrder(getOrderString());
    }
}
