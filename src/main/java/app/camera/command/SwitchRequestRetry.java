/*
 * Retries a pending camera-facing switch on the main handler until the camera can take it. While
 * the camera is running, five busy conditions are checked in order: capture, shutter timer, zoom
 * transition animation, engine not previewing, and a non-empty request queue. The first one that
 * holds reposts the receiver's pending task after 50 ms. When all are clear, or the camera is not
 * running, it switches with the stored input type. If more requests are still pending, it posts
 * the pending task again with no delay.
 */
package app.camera.command;

import android.util.Log;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.CameraContext;

public final class SwitchRequestRetry implements Runnable {
    public final CommandReceiver receiver;

    public SwitchRequestRetry(CommandReceiver commandReceiver) {
        this.receiver = commandReceiver;
    }

    @Override // java.lang.Runnable
    public final void run() {
        CommandReceiver commandReceiver = this.receiver;
        // What gets reposted is the task stored on the receiver, not necessarily this instance, so
        // replacing pendingSwitchTask redirects later retries.
        SwitchRequestRetry switchRequestRetry = commandReceiver.pendingSwitchTask;
        Camera camera = commandReceiver.camera;
        // While the camera is busy, retry the switch request later
        if (camera.isRunning()) {
            Engine engine = commandReceiver.engine;
            if (camera.isCapturing()) {
                Log.w("CommandReceiver", "isReadyToProcessSwitchRequest : Capture is now in progress.");
                camera.getMainHandler().postDelayed(switchRequestRetry, 50L);
                return;
            }
            if (engine.getShutterTimerManager().isTimerRunning()) {
                Log.w("CommandReceiver", "isReadyToProcessSwitchRequest : Timer is running. Return.");
                camera.getMainHandler().postDelayed(switchRequestRetry, 50L);
                return;
            }
            if (camera.getLayerManager().getKeyScreenLayerManager().getZoomManager().isZoomTransitionAnimationRunning()) {
                Log.w("CommandReceiver",
                        "isReadyToProcessSwitchRequest : Zoom transition animation is running. Return.");
                camera.getMainHandler().postDelayed(switchRequestRetry, 50L);
                return;
            }
            if (!engine.isCurrentState(Engine.State.PREVIEWING)) {
                Log.w("CommandReceiver", "isReadyToProcessSwitchRequest : current state is not PREVIEWING. Return.");
                camera.getMainHandler().postDelayed(switchRequestRetry, 50L);
                return;
            }
            if (!engine.isRequestQueueEmpty()) {
                Log.w("CommandReceiver", "isReadyToProcessSwitchRequest : request queue is not empty");
                camera.getMainHandler().postDelayed(switchRequestRetry, 50L);
                return;
            }
        }
        CameraContext.InputType inputType = commandReceiver.pendingInputType;
        // Example: with 3 pending facing requests and a successful switch, the count read
        // afterwards is still above 1, so the task runs again right away. A count of 0 switches
        // nothing, and a failed switch ends the chain.
        if (camera.getLayerManager().getPreviewAnimationLayerManager().getPendingSwitchFacingRequestCount() != 0
                && commandReceiver.switchCamera(inputType)
                && camera.getLayerManager().getPreviewAnimationLayerManager().getPendingSwitchFacingRequestCount() > 1) {
            camera.getMainHandler().post(switchRequestRetry);
        }
    }
}
