/*
 * Callbacks for a step change, a picked point and a level change.
 */
package app.camera.ui;

import android.graphics.PointF;

public interface PointTargetListener {
    void onStepChanged(int stepIndex);

    void onPointPicked(PointF target);

    void onLevelChanged(int level);
}
