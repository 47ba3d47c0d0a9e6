/*
 * Carries a camera id, capability and connection info so one prepared-connection event can be
 * delivered to each listener in a collection through Consumer.accept. The type chosen at
 * construction selects which dispatcher receives the listener and which listener type it is cast
 * to.
 */
package com.sec.android.app.camera.engine;

import com.sec.android.app.camera.engine.interfaces.Capability;
import com.sec.android.app.camera.engine.interfaces.ConnectionInfo;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.interfaces.CameraId;

import java.util.function.Consumer;

public final class RequestMakerEventConsumer implements Consumer {
    public final int type;
    public final CameraId cameraId;
    public final Capability capability;
    public final ConnectionInfo connectionInfo;

    public RequestMakerEventConsumer(CameraId cameraId, Capability capability, ConnectionInfo connectionInfo, int type) {
        this.type = type;
        this.cameraId = cameraId;
        this.capability = capability;
        this.connectionInfo = connectionInfo;
    }

    // type 0 dispatches to internal maker listeners, any other type to maker listeners
    @Override
    public final void accept(Object obj) {
        // A listener of the wrong type for this consumer's type causes a ClassCastException at the
        // cast.
        switch (this.type) {
            case 0:
                RequestEventManager.dispatchInternalConnectMakerPrepared(cameraId, capability, connectionInfo, (InternalEngine.InternalMakerEventListener) obj);
                return;
            default:
                RequestEventManager.dispatchConnectMakerPrepared(cameraId, capability, connectionInfo, (Engine.MakerEventListener) obj);
                return;
        }
    }
}
