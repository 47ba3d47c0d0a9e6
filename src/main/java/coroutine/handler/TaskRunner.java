package coroutine.handler;

import android.app.PendingIntent;
import android.bluetooth.BluetoothDevice;
import android.content.IntentSender;
import android.os.IBinder;
import android.os.IInterface;
import android.os.StrictMode;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.oneui.common.internal.log.LogTagHelperKt;

import coroutine.h0_2;
import coroutine.m;

import coroutine.handler.e;

import app.floating.FloatingToolbar;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

import o1.j;

import p1.k;
import p1.t_2;

import app.camera.pro.d0_2;
import app.camera.pro.o;
import app.camera.pro.s_2;

import app.timer.BleCallbackHandler;
import app.timer.BleScanner;

import app.camera.feature.ScanEventHandler;

import wi.i;

/**
 * One Runnable for several jobs. taskType picks the branch, and payload and target are cast to the
 * types that branch expects, so a mismatch throws ClassCastException.
 */
public final class TaskRunner implements Runnable {

    public final int taskType;
    public Object payload;
    public final Object target;

    public TaskRunner(int taskType, Object payload, Object target) {
        this.taskType = taskType;
        this.payload = payload;
        this.target = target;
    }

    /**
     * The boolean d is not stored; only the argument order differs from the other constructor.
     */
    public TaskRunner(int taskType, Object target, boolean d, Object payload) {
        this.taskType = taskType;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (taskType) {
            case 0: {
                m continuation = (m) payload;
                e dispatcher = (e) target;

                continuation.C(dispatcher);
                return;
            }
            case 1: {
                e2.f_2 manager = (e2.f_2) target;
                q8.a_2 task = (q8.a_2) payload;

                // manager.d is read and called while manager.c is held; a null listener makes the
                // task a no-op.
                synchronized (manager.c) {
                    e2.b listener = (e2.b) manager.d;
                    if (listener != null) {
                        listener.c(task);
                    }
                }
                return;
            }
            case 2: {
                e2.f_2 manager = (e2.f_2) target;
                q8.a_2 task = (q8.a_2) payload;

                synchronized (manager.c) {
                    ScanEventHandler handler = (ScanEventHandler) manager.d;
                    if (handler == null) {
                        return;
                    }

                    Exception e = task.w();
                    s_2.b(e);

                    // Only a j failure carries a PendingIntent to start; other failures end here
                    // without action.
                    if (e instanceof j) {
                        try {
                            Log.i("CameraLocationManager", "requestHighAccuracyLocationMode : task onFailure");

                            j exception = (j) e;
                            AppCompatActivity activity = (AppCompatActivity) handler.target;
                            PendingIntent pendingIntent = exception.a.c;
                            if (pendingIntent != null) {
                                // The result comes back to the activity's onActivityResult with
                                // request code 2035.
                                activity.startIntentSenderForResult(pendingIntent.getIntentSender(), 2035, null, 0, 0, 0);
                            }
                        } catch (IntentSender.SendIntentException e1) {
                        }
                    }
                    return;
                }
            }
            case 3: {
                FloatingToolbar toolbar = (FloatingToolbar) target;
                ArrayList<View> children = (ArrayList<View>) payload;

                // Only children accepted by FloatingToolbar.n are invalidated.
                for (View child : children) {
                    if (FloatingToolbar.n(child)) {
                        LogTagHelperKt.debug(toolbar, "onPreDraw position Change invalidateBlurTargetView " + child.getClass().getSimpleName() + " " + child.getTag());
                        FloatingToolbar.e(child).invalidate();
                    }
                }
                // toolbar.U is cleared only after every child has been handled.
                toolbar.U = false;
                return;
            }
            case 4: {
                hm.g_2 dispatcher = (hm.g_2) target;
                // Drains queued runnables in one go. After 16 runs it re-dispatches itself if the
                // dispatcher asks for it, freeing the thread. With 40 queued, this pass runs 16
                // and re-posts holding the 17th.
                int count = 0;
                while (true) {
                    try {
                        ((Runnable) payload).run();
                    } catch (Throwable t) {
                        // A throwing task is reported to h0_2.v and does not stop the loop.
                        h0_2.v(i.a, t);
                    }
                    Runnable runnable = dispatcher.p();
                    if (runnable == null) {
                        break;
                    }
                    payload = runnable;
                    if (++count >= 16 && dispatcher.b.isDispatchNeeded(dispatcher)) {
                        dispatcher.b.dispatch(dispatcher, this);
                        break;
                    }
                }
                return;
            }
            case 5: {
                // Once scanning is false nothing reposts this task, so the periodic check stops.
                if (!((BleScanner) target).scanning) {
                    return;
                }

                BleScanner scanner = (BleScanner) target;
                BleCallbackHandler callback = (BleCallbackHandler) payload;

                // The check repeats every 500 ms while scanning, so a device is reported lost
                // between 2000 and 2500 ms after its last advertisement.
                long currentTime = SystemClock.elapsedRealtime();

                synchronized (scanner.lock) {
                    // Keys are collected first because removing from the map while iterating its
                    // entrySet can throw ConcurrentModificationException.
                    ArrayList<String> toRemove = new ArrayList<>();
                    for (Map.Entry<String, Long> entry : scanner.lastSeenTimes.entrySet()) {
                        // Example: last seen at 10000 and now 12000 gives a gap of 2000, so the
                        // device counts as lost.
                        if (currentTime - entry.getValue() >= 2000) {
                            toRemove.add(entry.getKey());
                        }
                    }

                    for (String address : toRemove) {
                        scanner.lastSeenTimes.remove(address);
                        BluetoothDevice device = scanner.discoveredDevices.remove(address);
                        // The device is removed before the callback, so each address fires
                        // onDeviceLost at most once.
                        if (device != null) {
                            Log.i("BleScanner", "removeLostDevices : device considered lost (no advertisement): " + address);
                            callback.onDeviceLost(device);
                        }
                    }
                }

                ((BleScanner) target).handler.postDelayed(this, 500);
                return;
            }
            case 6: {
                n1.a_2 result = (n1.a_2) payload;
                p1.m holder = (p1.m) target;
                o1.c_2 client = (o1.c_2) holder.b;
                k status = (k) ((p1.c_2) holder.f).j.get((p1.a_2) holder.c);

                // With no status entry for holder.c, the result is dropped.
                if (status != null) {
                    // A zero b_2 takes the connect path; any other value goes straight to
                    // status.o.
                    if (result.b_2 == 0) {
                        holder.a = true;
                        // The accessor and scopes saved by case 7 are used here; without a saved
                        // accessor no call is made.
                        if (client.f()) {
                            if (holder.a) {
                                q1.e service = (q1.e) holder.d;
                                if (service != null) {
                                    client.e(service, (Set) holder.e);
                                }
                            }
                        } else {
                            // A SecurityException disconnects through client.a and reports a
                            // failure with code 10 to status.
                            try {
                                client.e(null, client.h());
                            } catch (SecurityException e) {
                                Log.e("GoogleApiManager", "Failed to get service from broker. ", e);
                                client.a("Failed to get service from broker.");
                                status.o(new n1.a_2(10), null);
                            }
                        }
                    } else {
                        status.o(result, null);
                    }
                }
                return;
            }
            case 7: {
                t_2 manager = (t_2) target;
                d2.f_2 task = (d2.f_2) payload;

                n1.a_2 result = task.b;
                if (result.b_2 == 0) {
                    o extra = task.c;
                    s_2.b(extra);

                    // Sign-in can succeed while the account step fails; that failure is passed to
                    // manager.i, and manager.h.i() still runs before returning.
                    n1.a_2 accountResult = extra.c;
                    if (accountResult.b_2 != 0) {
                        String msg = String.valueOf(accountResult);
                        Exception e = new Exception();
                        Log.wtf("SignInCoordinator", "Sign-in succeeded with resolve account failure: ".concat(msg),
                                e);
                        manager.i.u(accountResult);
                        manager.h.i();
                        return;
                    }

                    p1.m holder = manager.i;
                    IBinder binder = extra.b;

                    q1.e accountAccessor = null;
                    if (binder != null) {
                        int i = q1.a_2.c;
                        // queryLocalInterface returns the in-process object for a local binder;
                        // otherwise d0_2 wraps the remote binder.
                        IInterface iface = binder.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
                        if (iface instanceof q1.e) {
                            accountAccessor = (q1.e) iface;
                        } else {
                            accountAccessor = new d0_2(binder);
                        }
                    }

                    Set scopes = manager.f;
                        // A missing accessor or missing scopes reports code 4 instead of
                        // connecting.
                        if (accountAccessor == null || scopes == null) {
                            Exception e = new Exception();
                            Log.wtf("GoogleApiManager", "Received null response from onSignInSuccess", e);
                            holder.u(new n1.a_2(4));
                        } else {
                            // Stored even when holder.a is false, so case 6 can use them once
                            // holder.a becomes true.
                            holder.d = accountAccessor;
                            holder.e = scopes;
                            if (holder.a) {
                                o1.c_2 client = (o1.c_2) holder.b;
                                client.e(accountAccessor, scopes);
                            }
                        }
                } else {
                    manager.i.u(result);
                }
                // manager.h.i() runs on every path of this case.
                manager.h.i();
                return;
            }
            default: {
                s0.b strategy = (s0.b) target;

                // With strategy.d set, any network access on this worker thread kills the process.
                if (strategy.d) {
                    StrictMode.setThreadPolicy(
                            new StrictMode.ThreadPolicy.Builder().detectNetwork().penaltyDeath().build());
                }

                // Throwables are caught so the worker thread survives; they are logged only when
                // ERROR (6) logging is enabled for the tag.
                try {
                    ((Runnable) payload).run();
                } catch (Throwable t) {
                    if (Log.isLoggable("GlideExecutor", 6)) {
                        Log.e("GlideExecutor", "Request threw uncaught throwable", t);
                    }
                }
                return;
            }
        }
    }
}
