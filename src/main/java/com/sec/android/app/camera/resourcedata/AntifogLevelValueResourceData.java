/*
 * Passes 112 and a title string to MenuResourceBase and adds no menu entries of its own.
 */
package com.sec.android.app.camera.resourcedata;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

public class AntifogLevelValueResourceData extends MenuResourceBase{
    public AntifogLevelValueResourceData(Camera activityContext) {
        super(112, R.string.beautyface_live_on);
    }
}
