/*
 * Client for the client telemetry service that overrides the base client's methods to give the
 * interface descriptor, the start action, the supported request array and a binder-to-proxy
 * conversion. It keeps a TelemetryConfig, and the bundle it returns stays empty.
 */
package telemetry.client;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import common.ApiRequestArray;

import connection.ConnectionListener;

import ipc.ServiceRequests;

import settings.ClientInfo;
import settings.TelemetryConfig;

public final class TelemetryServiceClient extends com.google.android.gms.common.internal.a_2 {
    public final TelemetryConfig config;

    public TelemetryServiceClient(Context context, Looper looper, ClientInfo clientInfo, TelemetryConfig telemetryConfig, ConnectionListener firstListener, ConnectionListener secondListener) {
        super(context, looper, 270, clientInfo, firstListener, secondListener);
        this.config = telemetryConfig;
    }

    @Override
    public final int k() {
        return 203400000;
    }

    @Override
    public final IInterface n(IBinder iBinder) {
        // A null binder yields null rather than a proxy.
        if (iBinder == null) {
            return null;
        }
        // Within the same process, queryLocalInterface returns the local object. If that is
        // already a ClientTelemetryProxy it is reused; otherwise the binder is wrapped in a new
        // proxy using the same descriptor that r returns.
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.service.IClientTelemetryService");
        if (queryLocalInterface instanceof ClientTelemetryProxy) {
            return (ClientTelemetryProxy) queryLocalInterface;
        }
        return new ClientTelemetryProxy(iBinder, "com.google.android.gms.common.internal.service.IClientTelemetryService");
    }

    @Override
    public final ApiRequestArray[] o() {
        return ServiceRequests.SUPPORTED;
    }

    @Override
    public final Bundle p() {
        // getClass throws NullPointerException when config is null, so a missing config fails
        // here.
        this.config.getClass();
        return new Bundle();
    }

    @Override
    public final String r() {
        return "com.google.android.gms.common.internal.service.IClientTelemetryService";
    }

    @Override
    public final String s() {
        return "com.google.android.gms.common.telemetry.service.START";
    }

    @Override
    public final boolean t() {
        return true;
    }
}
