/*
 * Reports a detected document as a DocumentDetectionInfo holding corner points and a bounding
 * rect; the constructor stores both references as given, so later changes to the corner array show
 * through the holder.
 */
package com.samsung.android.camera.core2.callback;

import android.graphics.Point;
import android.graphics.Rect;

import com.samsung.android.camera.core2.CamDevice;

/**
 * Callback for receiving info of detected document.
 */
public interface UnihalDocumentDetectionCallback extends MakerCallback {
    void onDocumentDetected(DocumentDetectionInfo info, CamDevice camDevice);

    class DocumentDetectionInfo {
        public final Point[] corners;
        public final Rect bounds;

        public DocumentDetectionInfo(Point[] corners, Rect bounds) {
            this.corners = corners;
            this.bounds = bounds;
        }
    }
}
