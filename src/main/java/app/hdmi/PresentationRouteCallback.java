/*
 * Reacts to live-video route changes after PresentationController.connectToHdmiDisplay registers
 * it. When a route reports a presentation display and the controller has none yet, it asks the
 * controller to build and show the presentation.
 */
package app.hdmi;

import android.media.MediaRouter;

public final class PresentationRouteCallback extends MediaRouter.SimpleCallback {
    public final PresentationController controller;

    public PresentationRouteCallback(PresentationController presentationController) {
        this.controller = presentationController;
    }

    @Override
    public final void onRoutePresentationDisplayChanged(MediaRouter mediaRouter, MediaRouter.RouteInfo routeInfo) {
        if (routeInfo.getPresentationDisplay() == null) {
            return;
        }
        PresentationController presentationController = this.controller;
        // Checking display first keeps a second presentation from being built while one is
        // connected.
        if (presentationController.display == null) {
            presentationController.showPresentation();
        }
    }
}
