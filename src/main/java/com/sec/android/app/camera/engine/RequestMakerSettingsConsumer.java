/*
 * Carries a camera id, capability and maker settings so one preview-start-prepared event can be
 * delivered to each listener through Consumer.accept. The type fixed at construction selects the
 * internal or the regular maker dispatcher and the listener cast.
 */
package com.sec.android.app.camera.engine;

import com.sec.android.app.camera.engine.interfaces.Capability;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.interfaces.CameraId;

import java.util.function.Consumer;

public final class RequestMakerSettingsConsumer implements Consumer {
    public final int type;
    public final CameraId cameraId;
    public final Capability capability;
    public final Engine.MakerSettings makerSettings;

    public RequestMakerSettingsConsumer(CameraId cameraId, Capability capability, Engine.MakerSettings makerSettings, int type) {
        this.type = type;
        this.cameraId = cameraId;
        this.capability = capability;
        this.makerSettings = makerSettings;
    }

    // type 0 dispatches to internal maker listeners, any other type to maker listeners
    @Override
    public final void accept(Object obj) {
        // The listener must match the type chosen at construction, or the cast fails with a
        // ClassCastException.
        switch (this.type) {
            case 0:
                RequestEventManager.dispatchStartPreviewPrepared(this.cameraId, this.capability, this.makerSettings, (InternalEngine.InternalMakerEventListener) obj);
                return;
            default:
                RequestEventManager.dispatchStartPreviewPreparedToMaker(this.cameraId, this.capability, this.makerSettings, (Engine.MakerEventListener) obj);
                return;
        }
    }
}
