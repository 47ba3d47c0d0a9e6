/*
 * Declares a menu with the ID and anti-fog title passed to its base class, and adds no items of
 * its own.
 */
package com.sec.android.app.camera.resourcedata;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

public class HazeRemovalResourceData extends MenuResourceBase {
    public HazeRemovalResourceData(Camera activityContext) {
        super(3037, R.string.SM_ANTI_FOG);
    }
}
