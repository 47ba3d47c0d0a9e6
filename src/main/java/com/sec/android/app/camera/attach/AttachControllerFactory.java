/*
 * Static factory that picks the controller for an attach type: IMAGE gets the image controller and
 * VIDEO the video controller. Any other value throws IllegalArgumentException, and a null type
 * makes the switch throw NullPointerException.
 */
package com.sec.android.app.camera.attach;

import com.sec.android.app.camera.interfaces.AttachModeManager;
import com.sec.android.app.camera.interfaces.CameraContext;

class AttachControllerFactory {
    private AttachControllerFactory() {
    }

    public static AbstractAttachController create(CameraContext cameraContext, AttachViewModel attachViewModel, AttachModeManager.AttachType attachType) {
        switch (attachType) {
            case IMAGE:
                return new AttachImageController(cameraContext, attachViewModel);
            case VIDEO:
                return new AttachVideoController(cameraContext, attachViewModel);
            default:
                throw new IllegalArgumentException("Wrong type : " + attachType);
        }
    }
}
