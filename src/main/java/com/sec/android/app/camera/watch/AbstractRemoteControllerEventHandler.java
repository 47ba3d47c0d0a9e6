/*
 * Lets one class stand in for many RemoteController.EventHandler callbacks on a single
 * AbstractRemoteController; the type code fixed at construction chooses which notification
 * handle() forwards. Codes 0 and 7 call instance methods for preview start completion and
 * recording stop. Codes 1 to 6 go through static helpers for camera termination, thumbnail update,
 * settings activity start, and recording start, pause and resume.
 */
package com.sec.android.app.camera.watch;

public final class AbstractRemoteControllerEventHandler implements RemoteController.EventHandler
{
    public final int type;
    public final AbstractRemoteController controller;

    public AbstractRemoteControllerEventHandler(AbstractRemoteController controller, int type) {
        this.type = type;
        this.controller = controller;
    }

    @Override
    public final void handle() {
        // Codes 0 to 7 each have their own case and every case ends in break, so source order does
        // not matter; any other code, such as 8, reaches default and notifies the zoom range.
        switch(this.type)
        {
            case 1:
                AbstractRemoteController.callNotifyCameraTerminated(this.controller);
                break;
            case 7:
                this.controller.notifyRecordingStopped();
                break;
            case 3:
                AbstractRemoteController.callNotifyCameraSettingActivityStarted(this.controller);
                break;
            default:
                AbstractRemoteController.callNotifyZoomRange(this.controller);
                break;
            case 4:
                AbstractRemoteController.callNotifyRecordingResumed(this.controller);
                break;
            case 0:
                this.controller.startPreviewCompleted();
                break;
            case 2:
                AbstractRemoteController.callNotifyThumbnailUpdated(this.controller);
                break;
            case 6:
                AbstractRemoteController.callNotifyRecordingPaused(this.controller);
                break;
            case 5:
                AbstractRemoteController.callNotifyRecordingStarted(this.controller);
                break;
        }
    }


}
