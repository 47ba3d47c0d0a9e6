/*
 * Creates a frame-capture menu with the same arguments and adds no behaviour of its own.
 */
package com.sec.android.app.camera;

import android.view.ViewGroup;

public class MosaicCaptureMenu extends FrameCaptureMenu
{
    public MosaicCaptureMenu(AbstractCameraActivity activityContext, int viewGroupId, int baseViewId,
            ViewGroup baseViewGroup, MenuResourceBase resources, MenuResourceData resourceData,
            int longPressDelay)
    {
        super(activityContext, viewGroupId, baseViewId, baseViewGroup, resources, resourceData, longPressDelay);
    }
}
