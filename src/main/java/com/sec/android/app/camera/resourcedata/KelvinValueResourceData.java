/*
 * Holds only id 31 and a title; no items are added, so getNumberOfItems returns 0.
 */
package com.sec.android.app.camera.resourcedata;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

public class KelvinValueResourceData extends MenuResourceBase {

    public KelvinValueResourceData(Camera activityContext) {
        super(31, R.string.Title_ExposureValue);
    }
}
