/*
 * Wraps one AbstractRemoteController action in a Runnable so it can be posted and run later. The
 * type code picks the action: 0 sends zoom info, 1 the current state, 2 requests a switch to photo
 * mode, 3 runs the thumbnail-updated task, and 4 starts the controller.
 */
package com.sec.android.app.camera.watch;

public final class AbstractRemoteControllerRunnable implements Runnable
{
    public final int type;
    public final AbstractRemoteController controller;

    public AbstractRemoteControllerRunnable(AbstractRemoteController controller, int type) {
        this.type = type;
        this.controller = controller;
    }

    @Override
    public final void run() {
        // Codes other than 0 to 4 fall to default and notify the zoom level.
        switch(this.type)
        {
            case 1:
                this.controller.notifyCurrentState();
                break;
            case 0:
                this.controller.notifyZoomInfo();
                break;
            default:
                AbstractRemoteController.callNotifyZoomLevel(this.controller);
                break;
            case 3:
                AbstractRemoteController.runNotifyThumbnailUpdatedTask(this.controller);
                break;
            case 2:
                AbstractRemoteController.runRequestChangeShootingModeToPhoto(this.controller);
                break;
            case 4:
                this.controller.start();
                break;
        }
    }
}
