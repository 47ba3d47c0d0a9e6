/*
 * Binder proxy for the client telemetry service, built with that service's interface descriptor.
 */
package telemetry.client;

import android.os.IBinder;

import ipc.BaseProxy;

public final class ClientTelemetryProxy extends BaseProxy {
    public ClientTelemetryProxy(IBinder iBinder, String descriptor) {
        super(iBinder, descriptor);
    }
}
