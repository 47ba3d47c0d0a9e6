/*
 * Keeps one process-wide client that binds to a fixed external service over a Messenger, sends it
 * commands and routes its replies. waitForBind starts the binding and then blocks on the object's
 * monitor until the connection callback marks the state bound and notifies, or until the timeout
 * passes. Once bound, sendMessage forwards commands. Replies arrive on a dedicated handler thread,
 * where onServiceMessage hands out surfaces on initialization, drops the binding on some notices,
 * and then passes every message to a callback chosen by its code. Failures, including a lost
 * connection, are reported through the same handler as ON_ERROR messages that carry an error code.
 */
package app.dispatch;

import elrevio.client.AudioRecorder;
import aeaf.ElreVioManager;
import aeaf.MessageCallback;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.SparseArray;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.Surface;

import androidx.work.impl.c_2;

import device.RmDataManager;

import java.util.Optional;

public final class ElreVioClient {
    /**
     * The shared client. The connection callbacks act on this object rather than on whichever
     * client registered them, so a client made with new and not stored here never sees its state
     * change to bound.
     */
    public static volatile ElreVioClient instance;
    /**
     * Commands and notices share one table, used to label received messages in the log. A code
     * missing from it is logged as null.
     */
    public static final SparseArray<String> mCommand = new SparseArray<>(30);
    /**
     * Read by sendMessage. A command that has no entry, such as 9 (UNBIND), yields the
     * SparseIntArray default of 0.
     */
    public static final SparseIntArray mErrorMap;
    public static final int[] timeout = {2000, 1000, 1000};
    public static final ComponentName serviceComponentName = new ComponentName("com.samsung.android.elrevio.service", "com.samsung.android.elrevio.service.core.STPService");
    // 1: binding, 2: bound, 3: unbound
    public volatile int state;
    /**
     * Set only after startForegroundService returns this service's component, and cleared by
     * unbind, so a later startService starts the service again.
     */
    public volatile boolean started;
    public ServiceConnection serviceConnection;
    public RmDataManager cameraManager;
    public AudioRecorder correction;
    public android.os.Handler clientMessageHandler;
    public ClientHelper helper;
    public Messenger serverMessenger;
    public c_2 workHelper;
    public Context context;
    /**
     * While true, an ON_DEINITIALIZED notice does not unbind. unbind clears it.
     */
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

    public ElreVioClient() {
        this.state = 3;
        this.started = false;
        this.serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                Log.i("STPServiceClient", "onServiceConnected()");
                if (ElreVioClient.instance != null) {
                    ElreVioClient elreVioClient = ElreVioClient.instance;
                    // Locks the shared instance, which is the monitor waitForBind waits on. That
                    // wait has released the lock, which lets this block run, and notifyAll then
                    // wakes the waiter.
                    synchronized (elreVioClient) {
                        if (service == null) {
                            Log.e("STPServiceClient", "onServiceConnected(): invalid binder received!");
                            // A null binder sets the state to unbound without notifying, so a
                            // waiting waitForBind sleeps until its timeout and then reports
                            // failure.
                            elreVioClient.state = 3;
                        } else {
                            elreVioClient.serverMessenger = new Messenger(service);
                            elreVioClient.state = 2;
                            Log.i("STPServiceClient", "bound to service");
                            elreVioClient.notifyAll();
                        }
                    }
                    return;
                }
                return;
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                Log.w("STPServiceClient", "onServiceDisconnected()");
                if (ElreVioClient.instance != null) {
                    // Passing false makes unbind report error -2 to the callbacks, unlike the
                    // unbinds the client starts itself.
                    ElreVioClient.instance.unbind(false);
                    return;
                }
                return;
            }

            @Override
            public void onBindingDied(ComponentName name) {
                Log.w("STPServiceClient", "onBindingDied()");
                if (ElreVioClient.instance != null) {
                    // Handled the same way as a disconnect.
                    ElreVioClient.instance.unbind(false);
                    return;
                }
                return;
            }
        };
        android.util.Log.i("STPServiceClient", "ElreVio camera client Library version: 7.0.11");
        this.handlerThread = new HandlerThread("ServiceClient");
        // The thread is started before the handler is built, because getLooper returns null for a
        // thread that has not started.
        this.handlerThread.start();
        this.clientMessageHandler = new android.os.Handler(this.handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                androidx.room.coroutines.b.logInfoWithString(new StringBuilder("onMessageReceived() : "), mCommand.get(msg.what), "STPServiceClient");
                super.handleMessage(msg);
                // Service replies run here on the handler thread. Errors raised by notifyError
                // also come through here, but on the caller's thread, because notifyError calls
                // handleMessage directly.
                onServiceMessage(msg);
            }
        };
        // Reuses the process-wide AudioRecorder, creating it if absent (as ServiceClient does).
        if (AudioRecorder.instance == null) {
            AudioRecorder.instance = new AudioRecorder();
        }
        this.correction = AudioRecorder.instance;
        // These two objects receive the audio and data surfaces when the service reports that it
        // is initialized.
        this.cameraManager = RmDataManager.getFallbackInstance();
    }

    /**
     * The service's messages, on the client's handler thread (MessageHandler type 0 before, built
     * only here).
     */
    public final void onServiceMessage(Message msg) {
        int i2 = msg.what;
        // The branches below act only on codes 51, 52, 56 and 57. Every message, whatever its
        // code, then falls through to the callback lookup at the end.
        if (i2 != 51) {
            if (i2 != 52) {
                if (i2 == 56) {
                    BaseBundle data = msg.getData();
                    // Only error code -10 makes the client drop its binding. Other codes,
                    // including -2 from notifyError, only reach the callback.
                    if (data != null && data.getInt("service_error_code") == -10) {
                        Log.i("STPServiceClient", "onError(), Storage Permission Denied, Proceed to unbind ");
                        this.unbind(true);
                    }
                } else if (i2 == 57) {
                    // The recording-started bundle goes to ConsumerDispatcher(0) only when the
                    // message carries one.
                    Optional.ofNullable(msg.getData()).ifPresent(new ConsumerDispatcher(0));
                }
            } else {
                synchronized (this) {
                    // A set bound flag means an initialization is under way, so the deinitialized
                    // notice is ignored instead of tearing the binding down.
                    if (this.bound) {
                        Log.i("STPServiceClient", "onDeinitialized() received, Service init is in progress");
                    } else {
                        Log.i("STPServiceClient", "onDeinitialized() received, proceed to unbind service");
                        this.unbind(true);
                    }
                }
            }
        } else {
            synchronized (this) {
                // Message.getData creates an empty bundle when none was set, so data2 is never
                // null here. A surface that is absent simply reads as null.
                Bundle data2 = msg.getData();
                Log.i("STPServiceClient", "handleOnInitialized(), NOTIFIES_RECORDING_START = " + data2.getBoolean("notify_recording_start"));
                // Each of the three surfaces is handled in its own try, so a failure on one is
                // logged and the others are still set up.
                if (data2.getParcelable("audio_surface") != null) {
                    try {
                        this.correction.initializeSurface((Surface) data2.getParcelable("audio_surface"));
                        Log.i("STPServiceClient", "Service Initialized audio surface get");
                    } catch (Exception e) {
                        Log.e("STPServiceClient", "audio surface get fail - " + e.getLocalizedMessage());
                    }
                } else {
                    Log.w("STPServiceClient", "No audio surface received, Audio recording is disabled ");
                }
                if (data2.getParcelable("preview_surface") != null) {
                    try {
                        // helper is a public field that must be assigned from outside before this
                        // notice arrives. If it is null, the exception lands in the catch below.
                        this.helper.setPreviewSurface((Surface) data2.getParcelable("preview_surface"));
                        Log.i("STPServiceClient", "Service Initialized preview surface get");
                    } catch (Exception e2) {
                        Log.e("STPServiceClient", "preview surface get fail - " + e2.getLocalizedMessage());
                    }
                } else {
                    Log.e("STPServiceClient", "No audio preview received");
                }
                if (data2.getParcelable("rm_data_surface") != null) {
                    try {
                        this.cameraManager.initialize((Surface) data2.getParcelable("rm_data_surface"));
                        Log.i("STPServiceClient", "Service Initialized RM surface get");
                    } catch (Exception e3) {
                        Log.e("STPServiceClient", "audio surface get fail - " + e3.getLocalizedMessage());
                    }
                } else {
                    Log.w("STPServiceClient", "No RM surface received, RM Data will be sent as message \" ");
                }
            }
        }
        try {
            // The callback comes from the manager held by workHelper. A null workHelper, manager
            // or handler map ends in the NullPointerException catch, and the message is then only
            // logged.
            MessageCallback messageCallback = (MessageCallback) ((ElreVioManager) this.workHelper.manager).messageHandlers.get(msg.what);
            if (messageCallback != null) {
                messageCallback.handleMessage(msg);
            } else {
                Log.w("ElreVioManager", "onReceiveCallback : unknown message " + msg.what);
            }
        } catch (NullPointerException e4) {
            Log.e("STPServiceClient", "handleMessage: listener is null");
        }
    }

    /**
     * Creates the client on the first call. Because this is synchronized on the class, concurrent
     * first calls build only one client, and with it only one handler thread.
     */
    public static synchronized ElreVioClient getInstance() {
        if (instance == null) {
            instance = new ElreVioClient();
        }
        return instance;
    }

    /**
     * Sets the state to binding before asking the platform to bind, and sets it back to unbound if
     * bindService returns false or throws a SecurityException. context must be assigned first,
     * because it is read without a check.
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

    public final synchronized boolean waitForBind(int timeout2) {
        try {
            // If the bind request fails, this returns at once without waiting.
            if (!bindService2()) {
                return false;
            }
            android.util.Log.v("STPServiceClient", "binding to service...");
            try {
                // wait releases this object's lock so that onServiceConnected can take it, set the
                // state and notify. A timeout of 0 waits until notified. Afterwards, state 1 means
                // no answer came in time, 2 means success, and 3 means a null binder or an unbind.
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

    public final synchronized void sendMessage(Message message) {
        // When not bound, the message is dropped and error -2 is reported through the handler.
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
            // A missing or dead binder unbinds silently. A live binder instead reports the
            // command's code from mErrorMap: a failed START (3) reports -4, and a failed
            // SET_RM_INFO (12) reports -6.
            if (messenger == null || messenger.getBinder() == null || !this.serverMessenger.getBinder().pingBinder()) {
                unbind(true);
            } else {
                notifyError(mErrorMap.get(msgWhat));
            }
        }
    }

    /**
     * z set to true suppresses the -2 error report. The client's own unbinds pass true (storage
     * permission error, deinit notice, dead binder), while the connection callbacks pass false.
     */
    public final synchronized void unbind(boolean z) {
        // An already-unbound client returns without reporting anything, even when z is false, so a
        // second disconnect reports nothing.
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
            // The finally block resets every connection field even if unbindService threw.
            // notifyAll wakes any waitForBind that is still waiting, and it then sees state 3 and
            // fails.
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

    public final synchronized boolean isBound() {
        boolean isBound;
        // The stored state alone is not taken as proof. A bound state whose binder is missing or
        // fails pingBinder is downgraded to unbound. Only state changes here: the messenger and
        // flags keep their values, and unbindService is not called.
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

    public final void startService() {
        // started allows only one start until unbind clears it.
        if (this.started) {
            android.util.Log.d("STPServiceClient", "StartService: already started");
            return;
        }
        try {
            Intent intent = new Intent("com.samsung.android.elrevio.service.core.STPService.EXECUTE");
            ComponentName componentName = serviceComponentName;
            intent.setComponent(componentName);
            ComponentName componentName2 = context.getApplicationContext().startForegroundService(intent);
            // Success requires startForegroundService to return a component equal to
            // serviceComponentName. On null or a different component, started stays false, so the
            // next call tries again.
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
