/*
 * Stand-in for com.samsung.vcore.sum.core.service.ServiceProxy of the vendor's bundled media library
 * (vcore SUM): the client side of a media service that another package of the phone runs (the
 * motion photo service). of() asks the system to bind it; the host has no such package, and this
 * stand-in does not speak the service's protocol, so every request is answered as failed
 * (RESULT_SERVICE_UNAVAILABLE).
 */
package com.samsung.vcore.sum.core.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.samsung.vcore.platform.SLog;
import com.samsung.vcore.sum.core.message.Request;
import com.samsung.vcore.sum.core.message.Response;

import java.util.function.Supplier;

public class ServiceProxy {
    private static final String TAG = "ServiceProxy";

    public static final int RESULT_SERVICE_UNAVAILABLE = -1;

    private final Context context;
    private final ComponentName component;
    private volatile IBinder binder;
    private boolean bound;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            binder = service;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            binder = null;
        }
    };

    private ServiceProxy(Context context, ComponentName component) {
        this.context = context;
        this.component = component;
    }

    /** A proxy to the service class of the package, bound when it is got. */
    public static Supplier<ServiceProxy> of(Context context, String packageName, String serviceName) {
        return () -> {
            ServiceProxy proxy = new ServiceProxy(context, new ComponentName(packageName, serviceName));
            proxy.bind();
            return proxy;
        };
    }

    private void bind() {
        try {
            bound = context.bindService(new Intent().setComponent(component), connection, Context.BIND_AUTO_CREATE);
        } catch (SecurityException e) {
            bound = false;
        }
        if (!bound) {
            SLog.w(TAG, "cannot bind " + component.flattenToShortString());
        }
    }

    /** Answers the request as failed: no service serves it here. */
    public Response send(Request request) {
        SLog.w(TAG, "no service " + component.getClassName() + "; request " + request.getCode() + " failed");
        return new Response(request, RESULT_SERVICE_UNAVAILABLE);
    }

    public void release() {
        if (bound) {
            bound = false;
            context.unbindService(connection);
        }
        binder = null;
    }
}
