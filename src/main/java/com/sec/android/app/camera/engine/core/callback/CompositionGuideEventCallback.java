/*
 * Relays composition-guide results from the camera core to CompositionGuideEventListener
 * listeners. enable registers this object under one of two maker callback ids, chosen by whether
 * the capability reports composition-guide support, and passes null under that id to detach.
 * onCompositionGuideEvent and onCompositionGuideInfo both go through notifyCompositionGuideEvent,
 * which hands a dispatch lambda to notifyEventToUiThread. dispatchCompositionGuideEvent then
 * builds a PointF from the move offsets and forwards it with the angle and status.
 */
package com.sec.android.app.camera.engine.core.callback;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.CompositionGuideInfoCallback;
import com.samsung.android.camera.core2.container.CompositionGuideInfo;
import com.sec.android.app.camera.engine.core.interfaces.MakerCallbackId;
import com.sec.android.app.camera.engine.core.interfaces.MakerCallbackProvider;
import com.sec.android.app.camera.engine.interfaces.CallbackManager;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.util.factory.PointFFactory;

public class CompositionGuideEventCallback extends BaseCallback<CallbackManager.CompositionGuideEventListener>
        implements com.samsung.android.camera.core2.callback.CompositionGuideEventCallback, CompositionGuideInfoCallback {

    public CompositionGuideEventCallback(InternalEngine engine, MakerCallbackProvider makerCallbackProvider) {
        super(engine, makerCallbackProvider);
    }

    public static void dispatchCompositionGuideEvent(CompositionGuideInfo info, CallbackManager.CompositionGuideEventListener listener) {
        // If any of the four fields is null, the whole event is dropped, so a listener never
        // receives a partial guide.
        if (info.moveX == null || info.moveY == null || info.angle == null || info.status == null) {
            return;
        }

        listener.onCompositionGuideEvent(
                PointFFactory.create(info.moveX, info.moveY),
                info.angle, info.status);
    }

    private void notifyCompositionGuideEvent(CompositionGuideInfo info) {
        notifyEventToUiThread(value -> dispatchCompositionGuideEvent(info, value));
    }

    @Override
    public void enable(boolean enable) {
        // Disabling sends null under the same id that enabling would use, which detaches this
        // callback.
        CompositionGuideEventCallback callback = enable ? this : null;

        // Only one id is set per call, and the choice depends on the capability at the time of the
        // call.
        if (mEngine.getCapability().isCompositionGuideSupported()) {
            mMakerCallbackProvider.setMakerCallback(MakerCallbackId.COMPOSITION_GUIDE_INFO, callback);
        } else {
            mMakerCallbackProvider.setMakerCallback(MakerCallbackId.COMPOSITION_GUIDE_EVENT, callback);
        }
    }

    @Override
    public void onCompositionGuideEvent(CompositionGuideInfo info, CamDevice device) {
        notifyCompositionGuideEvent(info);
    }

    @Override
    public void onCompositionGuideInfo(Long timestamp, CompositionGuideInfo info, CamDevice device) {
        notifyCompositionGuideEvent(info);
    }

    /**
     * The AI guide's tracking values (core2's composition guide mode 2) reach no listener: this
     * version's CompositionGuideEventListener takes the move, angle and status of the info alone.
     */
    @Override
    public void onCompositionGuideValues(Long timestamp, float[] values, Integer status, CamDevice device) {
    }
}
