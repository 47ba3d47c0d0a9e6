/*
 * Deferred action that runs one of three steps on an ActivityHolder, chosen by the integer kind
 * given at construction. Kind 0 relays out the extra preview surface for a connected screen, and
 * any kind other than 0 or 1 shows the preview snapshot.
 */
package app.camera.control2;

import java.util.Optional;

public final class ActionRunner implements Action2 {
    public final int kind;
    public final ActivityHolder controller;

    public ActionRunner(ActivityHolder controller2, int i) {
        this.kind = i;
        this.controller = controller2;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                this.controller.previewDisplayManager.changeExtraSurfaceLayout(true);
                return;
            case 1:
                ActivityHolder remoteControllerWithBluetoothMirroring = this.controller;
                // A null sourceHandler skips the step silently. Otherwise ControllerConsumer kind
                // 0 clears pendingRecording and sends a message to the handler's worker.
                Optional.ofNullable(remoteControllerWithBluetoothMirroring.sourceHandler).ifPresent(new ControllerConsumer(remoteControllerWithBluetoothMirroring, 0));
                return;
            default:
                this.controller.previewDisplayManager.setPreviewSnapshotVisible(true);
                return;
        }
    }
}
