/*
 * Presentable view for the multi-preview list, adding a setter for auto-tracking state.
 */
package app.camera.multirecording;

import app.camera.settings.PresentableView;

public interface MultiPreviewView
        extends PresentableView {
    void setAutoTrackingState(int[] trackingState);
}
