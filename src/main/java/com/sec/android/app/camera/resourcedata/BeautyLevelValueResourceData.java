/*
 * Passes 109 and a title string to MenuResourceBase and adds no entries; 109 is also an entry id
 * in BackSideQuickMenuResourceData.
 */
package com.sec.android.app.camera.resourcedata;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

public class BeautyLevelValueResourceData extends MenuResourceBase{
    public BeautyLevelValueResourceData(Camera activityContext) {
        super(109, R.string.beautyface_live_on);
    }
}
