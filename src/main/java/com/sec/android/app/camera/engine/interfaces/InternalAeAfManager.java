/*
 * Extends AeAfManager with trigger calls for pictures and recordings, each with a matching reset,
 * plus lockAeAwb; getActiveRegion is redeclared with @Override and keeps the inherited signature.
 */
package com.sec.android.app.camera.engine.interfaces;

import android.graphics.Point;
import android.graphics.Rect;
import android.util.Size;

public interface InternalAeAfManager extends AeAfManager {
    void startAeAfTriggerForPicture(boolean autoFocus, CaptureInfo captureInfo);

    void resetAeAfTriggerForPicture();

    void startAeAfTriggerForRecording();

    void resetAeAfTriggerForRecording();

    void lockAeAwb();

    @Override
    Rect getActiveRegion(Rect zoomedCropRegion, Point afPosition, Size afPreviewSize);
}
