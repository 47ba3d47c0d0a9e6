/*
 * Chooses the MoreDragBox subclass to build from the device type and the screen rotation in
 * degrees.
 */
package com.sec.android.app.camera.shootingmode.more.dragdrop;

import android.content.Context;

import app.feature2.CameraFeature;
import feature.FeatureChecker;

public class MoreDragBoxFactory {
    public static MoreDragBox makeMoreDragBox(Context context, int screenDegree) {
        // On tablets screenDegree is ignored and the portrait box is always returned.
        if (FeatureChecker.isSupported(CameraFeature.DEVICE_TABLET)) {
            return new MorePortraitDragBox(context);
        }
        else {
            if (screenDegree == 90) {
                return new MoreLandscapeDragBox(context);
            }
            else if (screenDegree == -90) {
                return new MoreReverseLandscapeDragBox(context);
            }
            // Any other degree, such as 0 or 180, falls back to the portrait box.
            return new MorePortraitDragBox(context);
        }
    }
}
