/*
 * Completion callback for the shutter animation that hands the end event back to the owning view;
 * ElreVioView installs it with type 1 in initialize, which routes to its static
 * handleShutterAnimationEnd.
 */
package com.sec.android.app.camera.shootingmode.elrevio;

import app.camera.elrevio.AnimationCallback;

public final class ElreVioStopCaptureListener implements AnimationCallback {
    public final int type;
    /**
     * Cast to the concrete view only when onComplete fires.
     */
    public final ElreVioBaseView target;

    public ElreVioStopCaptureListener(ElreVioBaseView elreVioBaseView, int type) {
        this.type = type;
        this.target = elreVioBaseView;
    }

    @Override
    public final void onComplete() {
        int type = this.type;
        ElreVioBaseView elreVioBaseView = this.target;
        // Type 0 expects a ElreVioVideoView. Any other type, such as ElreVioView's 1,
        // expects a ElreVioView, or the cast throws.
        switch (type) {
            case 0:
                ((ElreVioVideoView) elreVioBaseView).handleShutterAnimationEnd();
                return;
            default:
                ElreVioView.handleShutterAnimationEnd((ElreVioView) elreVioBaseView);
                return;
        }
    }
}
