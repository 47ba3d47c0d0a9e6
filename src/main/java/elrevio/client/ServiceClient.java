/*
 * Client side of a Messenger link to a fixed service component: it binds, waits for the
 * connection, sends Messages, and reports failures as ON_ERROR (56) messages to a UiHandler. state
 * moves from 3 to 1 in bindToService, to 2 when ServiceConnectionListener receives a binder, and
 * back to 3 on unbind or failure. The instance monitor guards state and serviceMessenger;
 * waitForBinding waits on it, and the listener's notifyAll wakes it. Connection callbacks reach
 * the client through the instance field, so it should be created with getInstance. context must be
 * set before binding or starting.
 */
package elrevio.client;

import app.ui.UiHandler;
import com.sec.android.app.camera.engine.ElreVioCallback;
import device.RmDataManager;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseIntArray;

public final class ServiceClient {
    static final String TAG = "STPServiceClient";
    // Error code reported when sending the request with the given message id fails
    public static final SparseIntArray errorCodes;
    public static final SparseArray messageNames = new SparseArray<>(30);
    public static final ComponentName serviceComponent = new ComponentName("com.samsung.android.elrevio.service",
            "com.samsung.android.elrevio.service.core.STPService");
    public static final int[] timeouts = {2000, 1000, 1000};
    public static volatile ServiceClient instance;
    public Context context;
    public Messenger serviceMessenger;
    public HandlerThread handlerThread;
    public ElreVioCallback clientCallback;
    public PreviewFrameManager previewHolder;
    public UiHandler uiHandler;
    public AudioRecorder audioRecorder;
    public RmDataManager sharedState;
    // 1 = binding, 2 = bound, 3 = unbound
    public volatile int state;
    public volatile boolean bound;
    /**
     * Set only when startService gets back the expected component, and cleared by unbind so that a
     * later startService tries again.
     */
    public volatile boolean started;
    public ServiceConnectionListener connection;

    static {
        messageNames.put(0, "BIND");
        messageNames.put(1, "INITIALIZE");
        messageNames.put(2, "DEINITIALIZE");
        messageNames.put(3, "START");
        messageNames.put(4, "STOP");
        messageNames.put(5, "CANCEL");
        messageNames.put(6, "SET_CAM_CATURE_INFO");
        messageNames.put(7, "SET_DEVICE_ORIENTATION");
        messageNames.put(8, "SET_MOTION_INFO");
        messageNames.put(9, "UNBIND");
        messageNames.put(11, "SET_JUMP_INFO");
        messageNames.put(12, "SET_RM_INFO");
        messageNames.put(13, "SET_SCENE_TYPE_INFO");
        messageNames.put(14, "START_AUDIO_RECORDING");
        messageNames.put(15, "STOP_AUDIO_RECORDING");
        messageNames.put(16, "SET_BUFFERING_INFO");
        messageNames.put(17, "SET_AUDIO_DEVICE_INFO");
        messageNames.put(201, "COMMAND_GET_DEBUG_MODE");
        messageNames.put(202, "COMMAND_SET_DEBUG_MODE");
        messageNames.put(14, "START_AUDIO_RECORDING");
        messageNames.put(15, "STOP_AUDIO_RECORDING");
        messageNames.put(51, "ON_INITIALIZED");
        messageNames.put(52, "ON_DEINITIALIZED");
        messageNames.put(53, "ON_STARTED");
        messageNames.put(54, "ON_STOPPED");
        messageNames.put(55, "ON_CANCELLED");
        messageNames.put(56, "ON_ERROR");
        messageNames.put(57, "ON_RECORDING_STARTED");
        messageNames.put(59, "ON_BUFFERING_STARTED");
        messageNames.put(251, "NOTIFY_GET_DEBUG_MODE_RESULT");
        messageNames.put(252, "NOTIFY_SET_DEBUG_MODE_RESULT");
        // Ids with no entry, such as 9 or 201, make errorCodes.get return 0 in sendMessage.
        errorCodes = new SparseIntArray();
        errorCodes.put(1, -3);
        errorCodes.put(2, -6);
        errorCodes.put(3, -4);
        errorCodes.put(4, -5);
        errorCodes.put(5, -6);
        errorCodes.put(6, -6);
        errorCodes.put(7, -6);
        errorCodes.put(8, -6);
        errorCodes.put(11, -6);
        errorCodes.put(12, -6);
        errorCodes.put(13, -6);
        errorCodes.put(14, -6);
        errorCodes.put(15, -6);
        errorCodes.put(16, -6);
        errorCodes.put(17, -6);
    }

    public ServiceClient() {
        Log.i(TAG, "ElreVio camera client Library version: 7.0.11");
        // A new client starts unbound.
        state = 3;
        started = false;
        connection = new ServiceConnectionListener();
        // The thread is started before getLooper, which waits until the thread's looper exists.
        handlerThread = new HandlerThread("ServiceClient");
        handlerThread.start();
        Looper looper = handlerThread.getLooper();
        uiHandler = new UiHandler(ServiceClient.this, looper, 1);
        // Reuses the process-wide AudioRecorder and RM data manager singletons, creating them if
        // absent (the manager's kind 1 starts with no writer and its own lock).
        if (AudioRecorder.instance == null) {
            AudioRecorder.instance = new AudioRecorder();
        }
        audioRecorder = AudioRecorder.instance;
        if (RmDataManager.fallbackInstance == null) {
            RmDataManager sharedState = new RmDataManager(1);
            RmDataManager.fallbackInstance = sharedState;
        }
        sharedState = RmDataManager.fallbackInstance;
    }
    /**
     * Class-level locking makes sure only one client is created even when callers race.
     */
    public static synchronized ServiceClient getInstance() {
        if (instance == null) {
            instance = new ServiceClient();
        }
        return instance;
    }
    /**
     * state becomes 1 before bindService so that waitForBinding can tell a timeout (still 1) from
     * a connection (2). BIND_AUTO_CREATE creates the service if it is not running. A refused or
     * denied bind puts state back to 3.
     */
    public final synchronized boolean bindToService() {
        try {
            Intent intent = new Intent("com.samsung.android.elrevio.service.core.STPService.EXECUTE");
            intent.setComponent(serviceComponent);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            state = 1;
            boolean binding = context.getApplicationContext().bindService(intent, connection, Context.BIND_AUTO_CREATE | Context.BIND_IMPORTANT);
            if (!binding) {
                Log.e(TAG, "binding to service failed!");
                state = 3;
            }
            return binding;
        } catch (SecurityException e) {
            Log.i(TAG, "binding to service failed! - permission denied!");
            state = 3;
            return false;
        }
    }
    /**
     * wait releases this monitor, which lets onServiceConnected enter synchronized(client), set
     * state 2 and call notifyAll. For example, with a timeout of 2000 and no callback, state is
     * still 1 afterwards and false is returned, while the bind request stays outstanding. A
     * timeout of 0 waits until notified.
     */
    public final synchronized boolean waitForBinding(int timeout) {
        boolean connected = false;
        try {
            if (bindToService()) {
                Log.v(TAG, "binding to service...");
                try {
                    // Woken up by the connection listener once the binding is resolved
                    wait(timeout);
                    // 1 means no callback arrived in time, 2 means connected, and anything else (3
                    // from a null binder or an unbind) counts as a failure.
                    int i = state;
                    if (i != 1) {
                        if (i != 2) {
                            Log.e(TAG, "service connection bind failed!");
                        } else {
                            Log.i(TAG, "Client connected to Framework.");
                            connected = true;
                        }
                    } else {
                        Log.e(TAG, "service connection bind timed out!");
                    }
                } catch (InterruptedException e) {
                    Log.i(TAG, "wait on thread failed");
                    state = 3;
                }
            }
            return connected;
        } catch (SecurityException e2) {
            Log.i(TAG, "binding to service failed! - permission denied!");
            state = 3;
            return false;
        }
    }
    /**
     * Sends only in state 2 and otherwise reports -2. After a RemoteException, a dead or missing
     * binder triggers unbind(true), which reports no error. A live binder instead reports the
     * error mapped from the message id. unbind runs on the same thread, and the monitor is
     * reentrant, so it does not block.
     */
    public void sendMessage(Message message) {
        synchronized (ServiceClient.this) {
            if (state == 2) {
                try {
                    serviceMessenger.send(message);
                } catch (RemoteException e) {
                    Log.e(TAG, "handleProcess(): RemoteException occurred!" + e.getLocalizedMessage());
                    int messageId = message.what;
                    Messenger messenger = serviceMessenger;
                    if (messenger == null || messenger.getBinder() == null || !serviceMessenger.getBinder().pingBinder()) {
                        unbind(true);
                    } else {
                        notifyError(errorCodes.get(messageId));
                    }
                }
            } else {
                Log.e(TAG, "handleMessage: service is not connected");
                notifyError(-2);
            }
        }
    }
    /**
     * Returns early in state 3, so repeated calls are harmless. The finally block resets the
     * connection fields even if unbindService throws, and notifyAll wakes a thread blocked in
     * waitForBinding. With suppressError false, a -2 error follows.
     */
    public void unbind(boolean suppressError) {
        synchronized (ServiceClient.this) {
            if (state == 3) {
                Log.i(TAG, "Service is already in unbounded state, returning ");
                return;
            }

            try {
                try {
                    context.getApplicationContext().unbindService(connection);
                } catch (IllegalArgumentException e) {
                    Log.w(TAG, "IllegalArgumentException occurred while unbind service " + e.getLocalizedMessage());
                } catch (Exception e2) {
                    Log.w(TAG, "Exception occurred while unbind service " + e2.getLocalizedMessage());
                }
            } finally {
                state = 3;
                started = false;
                serviceMessenger = null;
                bound = false;
                Log.w(TAG, "Single Take service unbound");
                notifyAll();
            }

            if (!suppressError) {
                notifyError(-2);
            }
        }
    }
    /**
     * A stale state 2 whose binder no longer answers a ping is set to 3 here. serviceMessenger is
     * left as it is, and unbindService is not called.
     */
    public boolean isBound() {
        boolean isServiceAlive;
        synchronized (ServiceClient.this) {
            if (state != 2) {
                return false;
            }
            Messenger messenger = serviceMessenger;
            if (messenger != null && messenger.getBinder() != null && serviceMessenger.getBinder().pingBinder()) {
                isServiceAlive = true;
            } else {
                isServiceAlive = false;
            }
            if (isServiceAlive) {
                Log.i(TAG, "Service is already Bounded ");
                return true;
            }
            Log.e(TAG, "State is bound though service is not alive. Changing state to UNBOUND");
            state = 3;
            return false;
        }
    }
    /**
     * handleMessage runs on the caller's thread, not on handlerThread. The catch covers a null
     * uiHandler.
     */
    public final void notifyError(int error) {
        // 56 is ON_ERROR
        Message errorMessage = Message.obtain(null, 56);
        Bundle bundle = new Bundle();
        bundle.putInt("service_error_code", error);
        errorMessage.setData(bundle);
        try {
            uiHandler.handleMessage(errorMessage);
        } catch (NullPointerException e) {
            Log.e(TAG, "handleMessage: service cb handler is null");
        }
    }
    /**
     * started becomes true only when the returned component equals serviceComponent. A null
     * result, a different component or a SecurityException leaves it false, so the next call tries
     * again.
     */
    public final void startService() {
        if (started) {
            Log.d(TAG, "StartService: already started");
            return;
        }
        try {
            Intent intent = new Intent("com.samsung.android.elrevio.service.core.STPService.EXECUTE");
            intent.setComponent(serviceComponent);
            ComponentName cn = context.getApplicationContext().startForegroundService(intent);
            if (cn == null || serviceComponent.compareTo(cn) != 0) {
                Log.w(TAG, "StartService failed: " + cn);
            } else {
                started = true;
                Log.d(TAG, "StartService initiated");
            }
        } catch (SecurityException securityException) {
            Log.i(TAG, "service start failed: " + securityException.getLocalizedMessage());
        }
    }


}
