/*
 * A Runnable that the call-state listener posts with a delay on the camera main handler. Mode 0
 * rechecks for an idle state, and any other mode announces ringing.
 */
package app.camera.device;

import androidx.room.coroutines.b;

import app.camera.settings.ContextProvider;
import app.lut.menu.ActionConsumer;

import com.sec.android.app.camera.Camera;

import java.util.Optional;

public final class CallStateBroadcaster implements Runnable {
    public final int mode;
    public final CallStateManager manager;

    public CallStateBroadcaster(CallStateManager manager, int mode) {
        this.mode = mode;
        this.manager = manager;
    }

    @Override
    public final void run() {
        // Mode 0 broadcasts CALL_STATE_IDLE and applies ActionConsumer(11) to the settings only if
        // no communication-mode call is active when it runs; otherwise it does nothing.
        switch (this.mode) {
            case 0:
                ContextProvider activity = this.manager.activity;
                if (!CallStateManager.isOtherVtCallOngoing(activity.getApplicationContext())) {
                    Optional.ofNullable(((Camera) activity).cameraSettings2).ifPresent(new ActionConsumer(11));
                    b.sendLocalBroadcast(activity.getApplicationContext(), "camera.action.CALL_STATE_IDLE");
                    return;
                }
                break;
            // Ringing is broadcast only when popup calls are supported and no video call is active
            // at run time.
            default:
                CallStateManager manager = this.manager;
                ContextProvider activity2 = manager.activity;
                if (manager.isPopupCallSupported() && !CallStateManager.isVtCallOngoing(activity2.getApplicationContext())) {
                    b.sendLocalBroadcast(activity2.getApplicationContext(), "camera.action.CALL_STATE_RINGING");
                    return;
                }
                break;
        }
    }
}
