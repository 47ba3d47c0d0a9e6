/*
 * Version 1 of the face landmark node passes a fixed node id and its own log tag to the shared
 * base, and rejects any face landmark mode above 6 before handing the mode to the base.
 */
package com.samsung.android.camera.core2.node.faceLandmark.arcsoft.v1;

import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.node.faceLandmark.FaceLandmarkNodeBase;
import com.samsung.android.camera.core2.node.faceLandmark.arcsoft.ArcFaceLandmarkNodeBase;
import com.samsung.android.camera.core2.util.CLog;

import java.util.Locale;

public class ArcFaceLandmarkNode extends ArcFaceLandmarkNodeBase {
    private static final CLog.Tag ARC_FACE_LANDMARK_V1_TAG = new CLog.Tag("V1/ArcFaceLandmarkNode");

    public ArcFaceLandmarkNode(FaceLandmarkNodeBase.FaceLandmarkInitParam faceLandmarkInitParam, FaceLandmarkNodeBase.NodeCallback nodeCallback) {
        super(210100, ARC_FACE_LANDMARK_V1_TAG, faceLandmarkInitParam, nodeCallback);
    }

    @Override
    public void setFaceLandmarkMode(int mode) {
        // Only the upper bound is checked here: for example mode 7 throws, while mode 6 or any
        // lower value goes to the base unchanged.
        if (mode > 6) {
            throw new InvalidOperationException(String.format(Locale.UK, "setFaceLandmarkMode fail - invalid faceMode %d", Integer.valueOf(mode)));
        }
        super.setFaceLandmarkMode(mode);
    }
}
