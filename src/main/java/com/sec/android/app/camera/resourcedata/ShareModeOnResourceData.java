/*
 * Passes base id 5904 and the share title to the base, adding no entries.
 */
package com.sec.android.app.camera.resourcedata;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

public class ShareModeOnResourceData extends MenuResourceBase {

    public ShareModeOnResourceData(Camera activityContext) {
        super(5904, R.string.Title_Share);
    }
}
