/*
 * Delivers events that carry no payload. The selector set at construction decides which listener
 * type the Object passed to accept is cast to, and which no-argument notification that listener
 * receives.
 */
package com.sec.android.app.camera.engine.core.callback;

import com.sec.android.app.camera.engine.core.interfaces.RecordingCallbackManager;
import com.sec.android.app.camera.engine.interfaces.CallbackManager;

import java.util.function.Consumer;

public final class IdEventDispatcher implements Consumer {
    public final int selector;

    public IdEventDispatcher(int selector) {
        this.selector = selector;
    }

    @Override
    public final void accept(Object listener) {
        // Cases 1 to 3 share the panorama listener type. Every value outside 0 to 3 ends in the
        // quick-take stop-animation callback, which is how selector 4 from
        // VdisPreviewMarginCallback reaches it.
        switch (this.selector) {
            case 0:
                LensDirtyDetectCallback.dispatchLensDirtyDetected((CallbackManager.LensDirtyDetectListener) listener);
                return;
            case 1:
                ((CallbackManager.PanoramaEventListener) listener).onCaptured();
                return;
            case 2:
                ((CallbackManager.PanoramaEventListener) listener).onCapturedMaxFrames();
                return;
            case 3:
                ((CallbackManager.PanoramaEventListener) listener).onMoveSlowly();
                return;
            default:
                ((RecordingCallbackManager.QuickTakeRecordingStopAnimationListener) listener).onQuickTakeStopAnimationFinished();
                return;
        }
    }
}
