/*
 * Stand-in for com.samsung.vcore.sum.core.service.ServiceProxy of the vendor's bundled media library
 * (vcore SUM): the client side of a media service that another package of the phone runs (the
 * motion photo service). of() asks the system to bind it; a request waits for the connection and
 * goes to the service that the binder's local interface (Remote) stands for, with where its events
 * go, on the proxy's binder thread (as a call into another process: in order, the caller not held
 * while the service works); where nothing serves it (no such package here, or no such service), it
 * is answered as failed (RESULT_SERVICE_UNAVAILABLE).
 */
package com.samsung.vcore.sum.core.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;

import com.samsung.vcore.platform.SLog;
import com.samsung.vcore.sum.core.message.Event;
import com.samsung.vcore.sum.core.message.Request;
import com.samsung.vcore.sum.core.message.Response;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.function.Supplier;

public class ServiceProxy {
    private static final String TAG = "ServiceProxy";

    public static final int RESULT_SERVICE_UNAVAILABLE = -1;

    private final Context context;
    private final ComponentName component;
    private volatile IBinder binder;
    private boolean bound;
    private final CompletableFuture<Remote> connected = new CompletableFuture<>();
    private final ThreadPoolExecutor binderThread = new ThreadPoolExecutor(0, 1, 1, TimeUnit.SECONDS,
            new LinkedBlockingQueue<>(), task -> {
                Thread thread = new Thread(task, "ServiceProxy binder");
                thread.setDaemon(true);
                return thread;
            });

    /** A service of this process, as its binder's local interface: answers a request, its events to the consumer. */
    public interface Remote extends IInterface {
        String DESCRIPTOR = "com.samsung.vcore.sum.core.service.ServiceProxy$Remote";

        Response onRequest(Request request, Consumer<Event> events);
    }

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            binder = service;
            IInterface local = service != null ? service.queryLocalInterface(Remote.DESCRIPTOR) : null;
            connected.complete(local instanceof Remote ? (Remote) local : null);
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
            connected.complete(null);
        }
    }

    /** The service's answer once it is connected, or failed when none serves it. */
    public CompletableFuture<Response> send(Request request, Consumer<Event> events) {
        return connected.thenApplyAsync(remote -> {
            if (remote != null) {
                return remote.onRequest(request, events);
            }
            SLog.w(TAG, "no service " + component.getClassName() + "; request " + request.getCode() + " failed");
            return new Response(request, RESULT_SERVICE_UNAVAILABLE);
        }, binderThread);
    }

    public void release() {
        if (bound) {
            bound = false;
            context.unbindService(connection);
        }
        binder = null;
    }
}
