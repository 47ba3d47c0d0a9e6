/*
 * Passes only an ID and a title string to the base class and adds no submenu entries.
 */
package com.sec.android.app.camera.resourcedata;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

public class ZoomValueResourceData extends MenuResourceBase {
    public ZoomValueResourceData(Camera context) {
        super(18, R.string.Title_ExposureValue);
    }
}
