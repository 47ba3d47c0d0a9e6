/*
 * Keeps a Messenger built from the binder a bound service hands over on connect, and sends int and
 * object messages through it. The three connection callbacks set or clear that one shared field,
 * and sendMessage reads it. A message sent while no binder is held is dropped with an error log,
 * not queued.
 */
package com.samsung.android.camera.core2.processor;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.samsung.android.camera.core2.util.CLog;

public class PostProcessorLoggingServiceConnection implements ServiceConnection {
    private static final String TAG = "PostProcessorLoggingServiceConnection";

    private Messenger service = null;

    public Messenger getService() {
        return service;
    }

    @Override
    public void onBindingDied(ComponentName name) {
        CLog.e(TAG, "PostProcessorLoggingServiceConnection - onBindingDied(component %s)", name);
        service = null;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder iBinder) {
        CLog.i(TAG, "PostProcessorLoggingServiceConnection - onServiceConnected E : component %s", name);
        service = new Messenger(iBinder);
        CLog.i(TAG, "PostProcessorLoggingServiceConnection - onServiceConnected X", name);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        CLog.i(TAG, "PostProcessorLoggingServiceConnection - onServiceDisconnected(component %s)", name);
        service = null;
    }

    public void sendMessage(int what, int arg1, int arg2, Object obj) {
        CLog.v(TAG, "PostProcessorLoggingServiceConnection - sendMessage (%d, %d, %d) = ", what, arg1, arg2);

        // A null service means no connection yet, or the binding died or was disconnected, so the
        // message is discarded.
        if (service != null) {
            // Message.obtain reuses a Message from the global pool; what, arg1, arg2 and obj are
            // copied into it unchanged.
            Message message = Message.obtain(null, what, arg1, arg2, obj);
            try {
                service.send(message);
            } catch (RemoteException e) {
                // Only logged: service stays set until onServiceDisconnected or onBindingDied
                // clears it, so later sends still try the same binder.
                CLog.e(TAG,
                        "PostProcessorLoggingServiceConnection: fail to send msg - " + e.getMessage());
            }
        } else {
            CLog.e(TAG, "PostProcessorLoggingServiceConnection: sendMessage - fail");
        }
    }
}
