/*
 * Passes base id 85 and the share-with title to the base, adding no entries.
 */
package com.sec.android.app.camera.resourcedata;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

public class ShareShotResourceData extends MenuResourceBase {

    public ShareShotResourceData(Camera activityContext) {
        super(85, R.string.share_with);
    }
}
