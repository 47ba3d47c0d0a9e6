/*
 * Runs one notification step for a PictureProcessor, chosen by a type code, on the engine behind
 * its dependencies' context. Type 0 clears the photo notification; every other value refreshes the
 * notifier.
 */
package app.capture;

import com.sec.android.app.camera.engine.CommonEngine;

import com.sec.android.app.camera.service.NotificationService;

import account.service.MediaType;

public final class ShutterTask implements Runnable {

    public final int type;
    public final PictureProcessor owner;

    /**
     * The owner's dependencies context must be a CommonEngine; this is cast only when run()
     * executes.
     */
    public ShutterTask(PictureProcessor owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                NotificationService notificationService = ((CommonEngine) this.owner.dependencies.context).notifier.notificationService;
                // When the notifier has no service, nothing is cleared.
                if (notificationService != null) {
                    notificationService.clearNotification(MediaType.PHOTO);
                }
                return;
            }
            case 1:
                ((CommonEngine) this.owner.dependencies.context).notifier.refresh();
                return;
            case 2:
                ((CommonEngine) this.owner.dependencies.context).notifier.refresh();
                return;
            case 3:
                ((CommonEngine) this.owner.dependencies.context).notifier.refresh();
                return;
            case 4:
                ((CommonEngine) this.owner.dependencies.context).notifier.refresh();
                return;
            case 5:
                ((CommonEngine) this.owner.dependencies.context).notifier.refresh();
                return;
            default:
                ((CommonEngine) this.owner.dependencies.context).notifier.refresh();
                return;
        }
    }
}
