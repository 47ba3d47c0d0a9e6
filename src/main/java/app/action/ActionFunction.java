/*
 * Function whose kind field picks one of two jobs for an AbstractAction. Kind 0 builds a key
 * string from the action's nlgParam ids. Any other kind takes a Camera and returns a Boolean
 * saying whether the action may run now. When it may not run yet, it posts message 2 to the
 * action's handler with a delay. When it may not run at all, it reports a result through the
 * action.
 */
package app.action;

import android.os.Handler;
import android.util.Log;

import app.camera.control.CameraStatus;
import com.sec.android.app.camera.engine.CommonEngine;
import app.camera.settings.KeyScreenLayer;
import app.camera3.NlgError;
import app.camera3.StateId;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.layer.previewanimation.PreviewAnimationLayerView;

import java.util.function.Function;
import com.sec.android.app.camera.engine.interfaces.Engine;

public final class ActionFunction implements Function {
    @Override
    public final Object apply(Object target) {
        switch (this.kind) {
            case 0 ->  {
                // Joins three ids with underscores: ids "a", "b" and "c" give "a_b_c".
                return action.nlgParam.primary.getId() + "_" + action.nlgParam.secondary.primary.getId() + "_" + action.nlgParam.secondary.secondary.getId();
            }
            default -> {
                Camera camera = (Camera) target;
                final Handler handler = action.handler;
                final boolean[] finished = {false};

                // Capturing ends this call: the action is told FALSE and nothing is posted, unlike
                // the two waiting branches below.
                if (camera.isCapturing()) {
                    Log.w("AbstractAction", "can't process on capturing");
                    action.notifyResult(Boolean.FALSE);
                } else if (!camera.isShootingModeActive()) {
                    Log.w("AbstractAction", "shooting mode not yet activated!");
                    // An inactive shooting mode waits 1000 ms, twice the 500 ms used while the
                    // preview animates or the engine is not previewing.
                    handler.sendEmptyMessageDelayed(2, 1000);
                } else if (((PreviewAnimationLayerView) camera.getLayerManagerView().getPreviewAnimationLayerManager()).isPreviewAnimating() || !((CommonEngine) action.settings).isCurrentState(Engine.State.PREVIEWING)) {
                    // Retry later until the preview is ready.
                    finished[0] = false;
                    handler.sendEmptyMessageDelayed(2, 500);
                } else {
                    finished[0] = true;
                }
                if (finished[0]) {
                    // In the shooting-select state a previewing camera can still be busy. Zooming,
                    // an active shortcut or a capture in progress defer by 500 ms, while isRunning
                    // ends the action with a cannot-capture error.
                    if (action.stateId == StateId.STATE_ID_SHOOTING_SELECT ) {
                        KeyScreenLayer keyScreenLayer = camera.getLayerManagerView().getKeyScreenLayerManager();
                        if (keyScreenLayer.getZoomManager().isZooming() || keyScreenLayer.getShootingModeShortcut().isActive() || keyScreenLayer.isCaptureInProgress()) {
                            finished[0] = false;
                            handler.sendEmptyMessageDelayed(2, 500);
                        } else if (keyScreenLayer.isRunning()) {
                            finished[0] = false;
                            action.sendResult(false, NlgError.NLG_ERROR_CANNOT_CAPTURE, null);
                        }
                    }
                }
                // True only when every check passed; each branch above that posts a delay or
                // reports a result leaves it false.
                return finished[0];
            }
        }
    }

    public final int kind;
    public final AbstractAction action;

    public ActionFunction(AbstractAction action, int kind) {
        this.kind = kind;
        this.action = action;
    }
}
