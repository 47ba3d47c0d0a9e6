/*
 * Holds a Messenger for a bound service and forwards integer-and-object messages to it. The system
 * sets the Messenger when it reports the connection and clears it on disconnect or binding death.
 * sendMessage therefore works only between onServiceConnected and the next disconnect; at any
 * other time it logs an error and drops the message. A RemoteException from the send is logged,
 * not thrown, so callers never see delivery failures.
 */
package com.samsung.android.camera.core2.processor.util;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.samsung.android.camera.core2.util.CLog;

public class PostProcessorLoggingServiceConnection implements ServiceConnection {
    private static final CLog.Tag TAG = new CLog.Tag("PostProcessorLoggingServiceConnection");

    /**
     * Null until onServiceConnected runs and again after a disconnect, so getService can return
     * null.
     */
    private Messenger service = null;

    public Messenger getService() {
        return service;
    }

    @Override
    public void onBindingDied(ComponentName component) {
        CLog.e(TAG, "PostProcessorLoggingServiceConnection - onBindingDied(component %s)", component);
        service = null;
    }

    @Override
    public void onServiceConnected(ComponentName component, IBinder binder) {
        CLog.i(TAG, "PostProcessorLoggingServiceConnection - onServiceConnected E : component %s", component);
        // Wraps the binder so that messages sent through it reach the handler on the service side.
        service = new Messenger(binder);
        CLog.i(TAG, "PostProcessorLoggingServiceConnection - onServiceConnected X", component);
    }

    @Override
    public void onServiceDisconnected(ComponentName component) {
        CLog.i(TAG, "PostProcessorLoggingServiceConnection - onServiceDisconnected(component %s)", component);
        service = null;
    }

    public void sendMessage(int what, int arg1, int arg2, Object obj) {
        CLog.v(TAG, "PostProcessorLoggingServiceConnection - sendMessage (%d, %d, %d) = ", what, arg1, arg2);
        if (service != null) {
            // No target handler is given; the Messenger delivers the message to its own remote
            // handler, with what, arg1, arg2 and obj copied in.
            Message msg = Message.obtain(null, what, arg1, arg2, obj);
            try {
                service.send(msg);
            } catch (RemoteException e) {
                CLog.e(TAG, "PostProcessorLoggingServiceConnection: fail to send msg - " + e.getMessage());
            }
        } else {
            CLog.e(TAG, "PostProcessorLoggingServiceConnection: sendMessage - fail");
        }
    }
}
