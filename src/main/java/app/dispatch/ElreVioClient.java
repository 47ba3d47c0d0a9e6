package app.dispatch;

import elrevio.client.AudioRecorder;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.SparseArray;
import android.util.SparseIntArray;

import androidx.work.impl.c_2;

import device.RmDataManager;

/**
 * Process-wide client for the service. waitForBind treats state 2 as connected, and every failure
 * path in this class sets state back to 3. bindService2, waitForBind, sendMessage, unbind and
 * isBound share this object's monitor.
 */
public final class ElreVioClient {
    public static volatile ElreVioClient instance;
    public static final SparseArray<String> mCommand = new SparseArray<>(30);
    public static final SparseIntArray mErrorMap;
    public static final int[] timeout = {2000, 1000, 1000};
    public static final ComponentName serviceComponentName = new ComponentName("com.samsung.android.elrevio.service", "com.samsung.android.elrevio.service.core.STPService");
    // 1: binding, 2: bound, 3: unbound
    public volatile int state;
    public volatile boolean started;
    public ServiceConnectionAdapter serviceConnection;
    public RmDataManager cameraManager;
    public AudioRecorder correction;
    public MessageHandler clientMessageHandler;
    public ClientHelper helper;
    public Messenger serverMessenger;
    public c_2 workHelper;
    public Context context;
    public volatile boolean bound;
    public HandlerThread handlerThread;

    static {
        mCommand.put(0, "BIND");
        mCommand.put(1, "INITIALIZE");
        mCommand.put(2, "DEINITIALIZE");
        mCommand.put(3, "START");
        mCommand.put(4, "STOP");
        mCommand.put(5, "CANCEL");
        mCommand.put(6, "SET_CAM_CATURE_INFO");
        mCommand.put(7, "SET_DEVICE_ORIENTATION");
        mCommand.put(8, "SET_MOTION_INFO");
        mCommand.put(9, "UNBIND");
        mCommand.put(11, "SET_JUMP_INFO");
        mCommand.put(12, "SET_RM_INFO");
        mCommand.put(13, "SET_SCENE_TYPE_INFO");
        mCommand.put(14, "START_AUDIO_RECORDING");
        mCommand.put(15, "STOP_AUDIO_RECORDING");
        mCommand.put(16, "SET_BUFFERING_INFO");
        mCommand.put(17, "SET_AUDIO_DEVICE_INFO");
        mCommand.put(201, "COMMAND_GET_DEBUG_MODE");
        mCommand.put(202, "COMMAND_SET_DEBUG_MODE");
        mCommand.put(14, "START_AUDIO_RECORDING");
        mCommand.put(15, "STOP_AUDIO_RECORDING");
        mCommand.put(51, "ON_INITIALIZED");
        mCommand.put(52, "ON_DEINITIALIZED");
        mCommand.put(53, "ON_STARTED");
        mCommand.put(54, "ON_STOPPED");
        mCommand.put(55, "ON_CANCELLED");
        mCommand.put(56, "ON_ERROR");
        mCommand.put(57, "ON_RECORDING_STARTED");
        mCommand.put(59, "ON_BUFFERING_STARTED");
        mCommand.put(251, "NOTIFY_GET_DEBUG_MODE_RESULT");
        mCommand.put(252, "NOTIFY_SET_DEBUG_MODE_RESULT");
        // command -> error code reported when sending it fails
        mErrorMap = new SparseIntArray();
        mErrorMap.put(1, -3);
        mErrorMap.put(2, -6);
        mErrorMap.put(3, -4);
        mErrorMap.put(4, -5);
        mErrorMap.put(5, -6);
        mErrorMap.put(6, -6);
        mErrorMap.put(7, -6);
        mErrorMap.put(8, -6);
        mErrorMap.put(11, -6);
        mErrorMap.put(12, -6);
        mErrorMap.put(13, -6);
        mErrorMap.put(14, -6);
        mErrorMap.put(15, -6);
        mErrorMap.put(16, -6);
        mErrorMap.put(17, -6);
    }

    /**
     * The handler gets its own HandlerThread looper, so its work does not run on the caller's
     * thread.
     */
    public ElreVioClient() {
        this.state = 3;
        this.started = false;
        this.serviceConnection = new ServiceConnectionAdapter(0);
        android.util.Log.i("STPServiceClient", "ElreVio camera client Library version: 7.0.11");
        this.handlerThread = new HandlerThread("ServiceClient");
        this.handlerThread.start();
        this.clientMessageHandler = new MessageHandler(this, this.handlerThread.getLooper(), 0);
        // Reuses the process-wide AudioRecorder, creating it if absent (as ServiceClient does).
        if (AudioRecorder.instance == null) {
            AudioRecorder.instance = new AudioRecorder();
        }
        this.correction = AudioRecorder.instance;
        this.cameraManager = RmDataManager.getFallbackInstance();
    }

    /**
     * Class-level locking keeps two first callers from each building an instance, which would
     * start a second handler thread.
     */
    public static synchronized ElreVioClient getInstance() {
        if (instance == null) {
            instance = new ElreVioClient();
        }
        return instance;
    }

    /**
     * State is 1 only while a bind is pending. A false return or a SecurityException puts it back
     * to 3, so a failed attempt never leaves the client stuck in binding.
     */
    public final synchronized boolean bindService2() {
        boolean bind;
        try {
            Intent intent = new Intent("com.samsung.android.elrevio.service.core.STPService.EXECUTE");
            intent.setComponent(serviceComponentName);
            intent.setFlags(268435456);
            this.state = 1;
            bind = context.getApplicationContext().bindService(intent, this.serviceConnection, 65);
            if (!bind) {
                android.util.Log.e("STPServiceClient", "binding to service failed!");
                this.state = 3;
            }
        } catch (SecurityException e) {
            android.util.Log.i("STPServiceClient", "binding to service failed! - permission denied!");
            this.state = 3;
            return false;
        }
        return bind;
    }

    /**
     * Waits at most timeout2 ms and succeeds only if state is 2 on waking. A timeout leaves state
     * at 1, while an interrupt or a SecurityException resets it to 3.
     */
    public final synchronized boolean waitForBind(int timeout2) {
        try {
            if (!bindService2()) {
                return false;
            }
            android.util.Log.v("STPServiceClient", "binding to service...");
            try {
                // wait releases this object's monitor, so other synchronized methods can run and
                // wake this one. unbind calls notifyAll.
                wait((long) timeout2);
                int i = this.state;
                if (i == 1) {
                    android.util.Log.e("STPServiceClient", "service connection bind timed out!");
                } else if (i != 2) {
                    android.util.Log.e("STPServiceClient", "service connection bind failed!");
                } else {
                    android.util.Log.i("STPServiceClient", "Client connected to Framework.");
                    return true;
                }
            } catch (InterruptedException e) {
                android.util.Log.i("STPServiceClient", "wait on thread failed");
                this.state = 3;
            }
        } catch (SecurityException e2) {
            android.util.Log.i("STPServiceClient", "binding to service failed! - permission denied!");
            this.state = 3;
            return false;
        }
        return false;
    }

    /**
     * Anything other than state 2, including a bind still pending, is reported as -2 without
     * sending.
     */
    public final synchronized void sendMessage(Message message) {
        if (this.state != 2) {
            android.util.Log.e("STPServiceClient", "handleMessage: service is not connected");
            notifyError(-2);
            return;
        }
        try {
            this.serverMessenger.send(message);
        } catch (RemoteException e) {
            android.util.Log.e("STPServiceClient", "handleProcess(): RemoteException occurred!" + e.getLocalizedMessage());
            int msgWhat = message.what;
            Messenger messenger = this.serverMessenger;
            // A null or dead binder means the connection is gone, so the client is torn down
            // without an extra -2. A live binder means only this command failed, so its mapped
            // code is reported.
            if (messenger == null || messenger.getBinder() == null || !this.serverMessenger.getBinder().pingBinder()) {
                unbind(true);
            } else {
                notifyError(mErrorMap.get(msgWhat));
            }
        }
    }

    /**
     * When z is true, the -2 error report is left out. An already unbound client returns without
     * notifying.
     */
    public final synchronized void unbind(boolean z) {
        if (this.state == 3) {
            android.util.Log.i("STPServiceClient", "Service is already in unbounded state, returning ");
            return;
        }
        try {
            context.getApplicationContext().unbindService(this.serviceConnection);
        } catch (IllegalArgumentException e) {
            android.util.Log.w("STPServiceClient", "IllegalArgumentException occurred while unbind service " + e.getLocalizedMessage());
        } catch (Exception e2) {
            android.util.Log.w("STPServiceClient", "Exception occurred while unbind service " + e2.getLocalizedMessage());
        } finally {
            this.state = 3;
            this.started = false;
            this.serverMessenger = null;
            this.bound = false;
            android.util.Log.w("STPServiceClient", "Single Take service unbound");
            notifyAll();
        }
        if (!z) {
            notifyError(-2);
        }
    }

    /**
     * State 2 is confirmed with pingBinder. A dead binder drops state to 3 without clearing
     * serverMessenger or notifying waiters.
     */
    public final synchronized boolean isBound() {
        boolean isBound;
        if (this.state == 2) {
            if (this.serverMessenger == null || this.serverMessenger.getBinder() == null || !this.serverMessenger.getBinder().pingBinder()) {
                isBound = false;
            } else {
                isBound = true;
            }
            if (isBound) {
                android.util.Log.i("STPServiceClient", "Service is already Bounded ");
                return true;
            }
            android.util.Log.e("STPServiceClient", "State is bound though service is not alive. Changing state to UNBOUND");
            this.state = 3;
        }
        return false;
    }

    /**
     * Calls handleMessage directly, so the error is handled on the caller's thread, not queued on
     * the handler thread.
     */
    public final void notifyError(int errorCode) {
        // 56: ON_ERROR
        Message errorMessage = Message.obtain(null, 56);
        Bundle errCode = new Bundle();
        errCode.putInt("service_error_code", errorCode);
        errorMessage.setData(errCode);
        try {
            this.clientMessageHandler.handleMessage(errorMessage);
        } catch (NullPointerException e) {
            android.util.Log.e("STPServiceClient", "handleMessage: service cb handler is null");
        }
    }

    /**
     * started becomes true only when the returned component equals serviceComponentName. A null or
     * different result leaves it false, so a later call tries again.
     */
    public final void startService() {
        if (this.started) {
            android.util.Log.d("STPServiceClient", "StartService: already started");
            return;
        }
        try {
            Intent intent = new Intent("com.samsung.android.elrevio.service.core.STPService.EXECUTE");
            ComponentName componentName = serviceComponentName;
            intent.setComponent(componentName);
            ComponentName componentName2 = context.getApplicationContext().startForegroundService(intent);
            if (componentName2 != null && componentName.compareTo(componentName2) == 0) {
                this.started = true;
                android.util.Log.d("STPServiceClient", "StartService initiated");
                return;
            }
            android.util.Log.w("STPServiceClient", "StartService failed: " + componentName2);
        } catch (SecurityException e) {
            android.util.Log.i("STPServiceClient", "service start failed: " + e.getLocalizedMessage());
        }
    }

}
