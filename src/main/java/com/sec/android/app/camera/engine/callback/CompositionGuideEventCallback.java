/*
 * Relays composition-guide data from the camera core to the CompositionGuideEventListener on the
 * UI thread. It implements two core callback interfaces, and enable registers it for only one of
 * them, depending on the engine's capability. Both entry points feed the same private notify
 * method, so listeners see one event shape either way.
 */
package com.sec.android.app.camera.engine.callback;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.CompositionGuideInfoCallback;
import com.samsung.android.camera.core2.container.CompositionGuideInfo;
import com.sec.android.app.camera.engine.request.MakerHolder;
import com.sec.android.app.camera.engine.interfaces.CallbackManager;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.util.factory.PointFFactory;

public class CompositionGuideEventCallback extends BaseCallback<CallbackManager.CompositionGuideEventListener>
        implements com.samsung.android.camera.core2.callback.CompositionGuideEventCallback, CompositionGuideInfoCallback {
    public CompositionGuideEventCallback(final InternalEngine engine, final MakerHolder makerHolder) {
        super(engine, makerHolder);
    }

    @Override
    public void enable(boolean enable) {
        // With composition-guide support the info callback slot is used, otherwise the event
        // callback slot, so enable(true) never sets both.
        if (mEngine.getCapability().isCompositionGuideSupported()) {
            mMakerHolder.setCompositionGuideInfoCallback(enable ? this : null);
        } else {
            mMakerHolder.setCompositionGuideEventCallback(enable ? this : null);
        }
    }

    @Override
    public void onCompositionGuideEvent(final CompositionGuideInfo compositionGuideInfo, final CamDevice camDevice) {
        notifyCompositionGuideEvent(compositionGuideInfo);
    }

    @Override
    public void onCompositionGuideInfo(final Long timestamp,
                                       final CompositionGuideInfo compositionGuideInfo,
                                       final CamDevice camDevice) {
        // The timestamp is dropped here, so listeners cannot tell which path an event came from.
        notifyCompositionGuideEvent(compositionGuideInfo);
    }

    private void notifyCompositionGuideEvent(final CompositionGuideInfo compositionGuideInfo) {
        notifyEventToUiThread(listener -> {
            // All four values are checked on the UI thread, and if any is null the event is
            // skipped entirely rather than sent in part.
            if (compositionGuideInfo.b() == null || compositionGuideInfo.c() == null ||
                    compositionGuideInfo.a() == null || compositionGuideInfo.d() == null) {
                return;
            }
            // b() and c() become the x and y of a new point, while a() and d() are passed through
            // unchanged.
            listener.onCompositionGuideEvent(PointFFactory.create(compositionGuideInfo.b().floatValue(),
                            compositionGuideInfo.c().floatValue()),
                    compositionGuideInfo.a(),
                    compositionGuideInfo.d());
        });
    }
}
