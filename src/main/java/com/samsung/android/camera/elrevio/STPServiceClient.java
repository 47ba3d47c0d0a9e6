/*
 * Routes numbered operation requests from the app to a bound remote service through a Messenger,
 * and drives a local audio recorder alongside them. sendMessage validates the code, binds on
 * demand for initialize and recorder-surface requests, and otherwise forwards only while bound.
 * Replies and locally raised errors go through one callback handler on its own thread, which acts
 * on a few codes before handing each message to the registered listener. A state field per the
 * code's comments (1 binding, 2 bound, 3 unbound) is shared between callers, the ServiceConnection
 * callbacks and that handler, and bind waits are coordinated with wait and notifyAll on the
 * instance monitor.
 */
package com.samsung.android.camera.elrevio;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.Surface;

import java.util.Optional;

/**
 * This class act as an Interface for Application to interact with Single Take Photo service
 */
public class STPServiceClient {

    private static final String TAG = STPServiceClient.class.getSimpleName();

    /**
     * Wait periods in milliseconds, one per bind attempt: bindToServiceWithRetry tries three times
     * for at most 2000 + 1000 + 1000 = 4000 ms in total, while getRecorderSurface uses only the
     * first entry.
     */
    private static final int[] mServiceRetryArr = {2000, 1000, 1000};

    /**
     * The single instance, also read by StpServiceConnection to route binding callbacks back into
     * the client.
     */
    private static STPServiceClient sInstance = null;

    /**
     * Labels used only for logging; a code with no entry, such as 11, is looked up as null and
     * logged as "null".
     */
    private static final SparseArray<String> sOperationTypes = new SparseArray<>(30);
    
    private Context mContext;

    /**
     * Volatile because handleMessage and the callback handler read it without holding the instance
     * lock.
     */
    private volatile int mState;

    /**
     * Set while an initialize request is pending so that an onDeinitialized reply does not unbind;
     * cleared by deinit, a failed bind in initService, or any disconnect.
     */
    private volatile boolean mSServiceInitInProgress;

    /**
     * Non-null only between handleServiceConnected and the next handleServiceDisconnected.
     */
    private Messenger mServiceProxy;

    /**
     * Runs on the "ServiceClient" thread; service replies arrive here through the replyTo
     * Messengers built on it.
     */
    private Handler mServiceCallbackHandler;

    private STPServiceListener mServiceListener;

    private StpServiceConnection mServiceConnection;

    private STPAudioRecorder mSTPAudioRecorder;

    static {
        sOperationTypes.put(-1, "START_AUDIO_RECORDING");
        sOperationTypes.put(-2, "STOP_AUDIO_RECORDING");
        sOperationTypes.put(0, "BIND");
        sOperationTypes.put(1, "INITIALIZE");
        sOperationTypes.put(2, "DEINITIALIZE");
        sOperationTypes.put(3, "START");
        sOperationTypes.put(4, "STOP");
        sOperationTypes.put(5, "CANCEL");
        sOperationTypes.put(6, "SET_CAM_CATURE_INFO");
        sOperationTypes.put(7, "SET_DEVICE_ORIENTATION");
        sOperationTypes.put(8, "SET_MOTION_INFO");
        sOperationTypes.put(9, "UNBIND");
        sOperationTypes.put(10, "GET_RECORDER_SURFACE");
        sOperationTypes.put(51, "ON_INITIALIZED");
        sOperationTypes.put(52, "ON_DEINITIALIZED");
        sOperationTypes.put(53, "ON_STARTED");
        sOperationTypes.put(54, "ON_STOPPED");
        sOperationTypes.put(55, "ON_CANCELLED");
        sOperationTypes.put(56, "ON_ERROR");
        sOperationTypes.put(57, "ON_RECORDING_STARTED");
        sOperationTypes.put(58, "ON_RECORDER_SURFACE_READY");
    }

    /**
     * Error code reported when sending an operation throws RemoteException while the binder still
     * answers pings, e.g. a failed START (3) yields -4; codes absent here (0, 9, 10) come back
     * from SparseIntArray.get as 0.
     */
    private final static SparseIntArray sOperationType2ErrorMap = new SparseIntArray();

    static {
        sOperationType2ErrorMap.put(1, -3);
        sOperationType2ErrorMap.put(2, -6);
        sOperationType2ErrorMap.put(3, -4);
        sOperationType2ErrorMap.put(4, -5);
        sOperationType2ErrorMap.put(5, -6);
        sOperationType2ErrorMap.put(6, -6);
        sOperationType2ErrorMap.put(7, -6);
        sOperationType2ErrorMap.put(8, -6);
    }

    /**
     * Call back interface to receive service callbacks
     */
    public interface STPServiceListener {
        void onReceiveCallback(final Message message);
    }

    /**
     * Lazily creates the singleton; the class lock keeps concurrent first calls from building two
     * clients.
     */
    public static synchronized STPServiceClient getInstance() {
        if (sInstance == null) {
            sInstance = new STPServiceClient();
        }
        return sInstance;
    }

    /**
     * Must be set before BIND or INITIALIZE, because binding and unbinding dereference it to reach
     * the application context.
     */
    public synchronized void setContext(final Context context) {
        mContext = context;
    }

    /**
     * Receives every message passed through the callback handler, including errors raised locally
     * by notifyOnErrorInternal.
     */
    public void registerSTPServiceCallback(final STPServiceListener callback) {
        mServiceListener = callback;
    }

    /**
     * Starts unbound; the handler thread started here is never quit by this class.
     */
    private STPServiceClient() {
        Log.i(TAG, "ElreVioPhoto Library version: 2.0.00.11");
        mState = 3;
        mServiceConnection = new StpServiceConnection();
        //Initialize callback handler with a dedicated handler thread looper
        HandlerThread callbackHandlerThread = new HandlerThread("ServiceClient");
        callbackHandlerThread.start();
        Looper serviceLooper = callbackHandlerThread.getLooper();
        mServiceCallbackHandler = new StpServiceCallback(serviceLooper);
        mSTPAudioRecorder = STPAudioRecorder.getInstance();
    }

    /**
     * Throws IllegalArgumentException for codes outside -2..10, then runs the local side effect
     * for the code and, for most service operations, forwards the same Message.
     */
    public void sendMessage(final Message message) {

        validateMessage(message);

        Log.i(TAG, "sendMessage() , operationType = "
                + (sOperationTypes.get(message.what)));

        switch (message.what) {
            case 0:
                bindSerivce();
                break;
            case 1:
                Log.i(TAG, "ElreVioPhoto Library version: 2.0.00.11");
                initService(message);
                break;
            // START first hands its stream configuration to the recorder and then falls through to
            // be forwarded like STOP and codes 6, 7 and 8.
            case 3:
                startElreVioCapture(message);
            case 4:
            case 6:
            case 7:
            case 8:
                handleMessage(message);
                break;
            // Local audio is cancelled before the cancel request is forwarded, even if forwarding
            // then fails.
            case 5:
                cancelAudioRecording();
                handleMessage(message);
                break;
            case 2:
                deinitService(message);
                break;
            case 9:
                unbindService();
                break;
            case -1:
                startAudioRecording();
                break;
            case -2:
                stopAudioRecording();
                break;
            case 10:
                Log.i(TAG, "ElreVioPhoto Library version: 2.0.00.11");
                getRecorderSurface(message);
                break;
            default:
                break;
        }
    }

    /**
     * Callback codes are rejected as input too: sending 51 throws, since only -2, -1 and 0 to 10
     * pass.
     */
    private void validateMessage(Message message) {
        if (!((message.what >= 0 &&
                message.what <= 10)
                || (message.what >= -2 &&
                message.what <= -1))) {
            throw new IllegalArgumentException("Invalid operation type received !!");
        }
    }

    /**
     * Call this method to bind STP service
     */
    private synchronized void bindSerivce() {
        // Issues a bind request without waiting; the connection completes later via
        // handleServiceConnected.
        if (!isServiceBound()) {
            bindToService();
        }
    }

    /**
     * Call this method to unbind from the STP service
     */
    private synchronized void unbindService() {
        // Passing true keeps the listener from getting an error for a disconnect the app asked
        // for.
        handleServiceDisconnected(true);
    }

    /**
     * Call this method to request the recorder surface from the service
     */
    private synchronized void getRecorderSurface(final Message message) {
        // Makes one bind attempt with a 2000 ms wait rather than the full retry sequence,
        // reporting -1 to the listener if still not bound.
        boolean isServcieBound = isServiceBound();
        if (!isServcieBound) {
            // try to bind the service
            isServcieBound = bindToServiceWithWait(
                    mServiceRetryArr[0]);
            if (!isServcieBound) {
                Log.e(TAG, "getRecorderSurface: unable to connect to service");
                notifyOnErrorInternal(-1);
                return;
            }
        }

        //Forward the message
        try {
            // replyTo is set so the service's answer reaches mServiceCallbackHandler and therefore
            // the listener.
            message.replyTo = new Messenger(mServiceCallbackHandler);
            mServiceProxy.send(message);
        } catch (RemoteException e) {
            Log.i(TAG, "getRecorderSurface(): RemoteException occurred! "
                    + e.getLocalizedMessage());
            handleRemoteException(message.what);
        }
    }

    /**
     * Call this method to initialize single take photo services
     */
    private synchronized void initService(final Message initMsg) {
        //Set the service initialize in progress to true
        mSServiceInitInProgress = true;

        boolean isServcieBound = isServiceBound();
        if (!isServcieBound) {
            // try to bind the service
            isServcieBound = bindToServiceWithRetry();
            if (!isServcieBound) {
                Log.e(TAG, "initService: unable to connect to service");
                notifyOnErrorInternal(-1);
                mSServiceInitInProgress = false;
                return;
            }
        }
        // In video mode replyTo is left as the caller set it and audio is disabled; in photo mode
        // replies are routed to the callback handler, which is what delivers ON_INITIALIZED with
        // the audio surface.
        Bundle initMsgData = initMsg.getData();
        boolean isVideoBased = initMsgData.getBoolean("video_base", false);
        if (isVideoBased) {
            Log.i(TAG, "Service Client is Video based ");
            mSTPAudioRecorder.disableAudioRecorder();
        } else {
            Log.i(TAG, "Service Client is Photo based ");
            initMsg.replyTo = new Messenger(mServiceCallbackHandler);
            mSTPAudioRecorder.enableAudioRecorder();
        }
        // The audio size is read from the same bundle in both modes.
        mSTPAudioRecorder.getAudioSize(initMsgData);
        // Forwarding requires state 2, which the bind check above has just established or
        // confirmed.
        handleMessage(initMsg);
    }

    /**
     * Call this method to pass the audio stream configuration of the start request
     * to the audio recorder
     */
    private synchronized void startElreVioCapture(final Message message) {
        // Reads the stream configuration from the start request's bundle; the message itself is
        // forwarded by the caller's fall-through.
        Bundle initMsgData = message.getData();
        mSTPAudioRecorder.getAudioStreamConfig(initMsgData);
    }

    /**
     * Unlike stop and cancel, this does not take the instance lock.
     */
    private void startAudioRecording() {
        mSTPAudioRecorder.startRecording();
    }

    private synchronized void stopAudioRecording() {
        mSTPAudioRecorder.stopRecording();
    }

    private synchronized void cancelAudioRecording() {
        mSTPAudioRecorder.cancelRecording();
    }

    /**
     * Call this method to deinitialize single take photo services
     */
    private synchronized void deinitService(final Message deinitMsg) {
        // The recorder is torn down before the request goes out; the flag is cleared while still
        // holding the lock, so the later onDeinitialized, which needs the same lock, sees it false
        // and unbinds.
        mSTPAudioRecorder.deinitialize();
        handleMessage(deinitMsg);
        //Set the service initialize in progress to false
        mSServiceInitInProgress = false;
    }

    /**
     * Sends only when state is 2 and otherwise reports -2; it does not ping the binder first, so a
     * dead proxy shows up as a RemoteException handled by handleRemoteException.
     */
    private void handleMessage(final Message message) {
        // handle the service process if state is BOUND
        if (mState != 2) {
            Log.e(TAG, "handleMessage: service is not connected");
            notifyOnErrorInternal(-2);
            return;
        }
        try {
            mServiceProxy.send(message);
        } catch (RemoteException e) {
            Log.e(TAG, "handleProcess(): RemoteException occurred!"
                    + e.getLocalizedMessage());
            handleRemoteException(message.what);
        }
    }

    /**
     * A stale bound state whose binder no longer answers is downgraded to 3, so the caller
     * proceeds to bind again; the proxy field is left as it was.
     */
    private synchronized boolean isServiceBound() {
        if (mState == 2) {
            if (isServiceAlive()) {
                Log.i(TAG, "Service is already Bounded ");
                return true;
            } else {
                Log.e(TAG, "State is bound though service is not alive. "
                        + "Changing state to UNBOUND");
                mState = 3;
            }
        }
        return false;
    }

    /**
     * Each attempt issues a fresh bindService through bindToServiceWithWait and stops at the first
     * success.
     */
    private boolean bindToServiceWithRetry() {
        //Try 3 times to bind to service if retries are needed
        for (int bindRetryIndex = 0; bindRetryIndex < mServiceRetryArr.length;
             bindRetryIndex++) {
            Log.i(TAG, "Service Bind try count "
                    + (bindRetryIndex + 1)
                    + " , waitPeriod "
                    + mServiceRetryArr[bindRetryIndex]);
            boolean isServcieBound = bindToServiceWithWait(mServiceRetryArr[bindRetryIndex]);
            if (isServcieBound) {
                return true;
            }
        }
        return false;
    }

    /**
     * A true result only means the bind request was accepted; the state stays 1 until
     * handleServiceConnected sets 2. Setting 1 before bindService lets a fast connection callback
     * overwrite it rather than be overwritten.
     */
    private synchronized boolean bindToService() {
        try {
            Intent intent = new Intent("com.samsung.android.elrevio.service.core.STPService.EXECUTE");
            intent.setComponent(new ComponentName("com.samsung.android.elrevio.service",
                    "com.samsung.android.elrevio.service.core.STPService"));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            //Set the state to Binding
            mState = 1;
            boolean ret = mContext.getApplicationContext().bindService(intent,
                    mServiceConnection, Context.BIND_AUTO_CREATE
                            | Context.BIND_IMPORTANT);
            if (!ret) {
                Log.e(TAG, "binding to service failed!");
                mState = 3;
            }
            return ret;
        } catch (SecurityException ex) {
            Log.i(TAG, "binding to service failed! - permission denied!");
            //Set the state to Unbound
            mState = 3;
            return false;
        }
    }

    /**
     * wait releases the monitor, so the synchronized handleServiceConnected or
     * handleServiceDisconnected can run and notifyAll can end the wait early. Afterwards state 2
     * means connected, 1 means the period ran out, and 3 means a null binder or disconnect
     * arrived.
     */
    private synchronized boolean bindToServiceWithWait(final int waitPeriod) {
        boolean isSTPServiceConnected = false;
        try {
            if (bindToService()) {
                Log.v(TAG, "binding to service...");
                //Wait for the service to bind to process
                try {
                    wait((long) waitPeriod);
                } catch (InterruptedException e) {
                    Log.i(TAG, "wait on thread failed");
                    //Set the state to Unbound
                    mState = 3;
                    return false;
                }
                switch (mState) {
                    case 2:
                        Log.i(TAG, "Client connected to Framework.");
                        isSTPServiceConnected = true;
                        break;
                    case 1:
                        Log.e(TAG, "service connection bind timed out!");
                        break;
                    default:
                        Log.e(TAG, "service connection bind failed!");
                        break;
                }
            }
        } catch (SecurityException ex) {
            Log.i(TAG, "binding to service failed! - permission denied!");
            //Set the state to Unbound
            mState = 3;
        }
        return isSTPServiceConnected;
    }

    /**
     * Does nothing once unbound, so repeated disconnect paths report at most one error. Otherwise
     * the finally block resets state, proxy and init flag whether or not unbindService throws, and
     * notifyAll wakes any bind waiter, which then reads state 3.
     */
    private synchronized void handleServiceDisconnected(boolean isClientUnbind) {
        //Reset the service state to Unbound
        if (mState == 3) {
            Log.i(TAG, "Service is already in unbounded state, returning ");
            return;
        } else {
            try {
                mContext.getApplicationContext().unbindService(mServiceConnection);
            } catch (IllegalArgumentException e) {
                Log.w(TAG, "IllegalArgumentException occured while unbind service " +
                        e.getLocalizedMessage());
            } catch (Exception e) {
                Log.w(TAG, "Exception occured while unbind service " +
                        e.getLocalizedMessage());
            } finally {
                mState = 3;
                mServiceProxy = null;
                //Reset the service initialized flag
                mSServiceInitInProgress = false;
                Log.w(TAG, "Single Take service unbound");
                notifyAll();
            }
        }

        // Only service-initiated disconnects and dead bindings pass false and reach the listener
        // as error -2.
        if (!isClientUnbind) {
            //Notify the clients about this state change
            notifyOnErrorInternal(-2);
        }
    }

    /**
     * The proxy is assigned before the volatile state write, so a thread that reads state 2 also
     * sees the new proxy.
     */
    private synchronized void handleServiceConnected(IBinder service) {
        if (service == null) {
            Log.e(TAG, "onServiceConnected(): invalid binder received!");
            //Reset the state to unbound on failure connection
            mState = 3;
            return;
        }

        //Create the service proxy for communication
        mServiceProxy = new Messenger(service);
        //Set the connection status
        mState = 2;

        Log.i(TAG, "bound to service");
        //Notify any waiting thread for bind callback
        notifyAll();
    }

    /**
     * A binder that still pings means the single call failed, reported via the map; a dead binder
     * is torn down quietly with no error callback.
     */
    private void handleRemoteException(int operationType) {
        if (isServiceAlive()) {
            notifyOnErrorInternal(sOperationType2ErrorMap.get(operationType));
        } else {
            handleServiceDisconnected(true);
        }
    }

    /**
     * Requires a proxy, a binder behind it and a successful ping of that binder.
     */
    private boolean isServiceAlive() {
        return mServiceProxy != null && mServiceProxy.getBinder() != null
                && mServiceProxy.getBinder().pingBinder();
    }

    /**
     * Calls handleMessage directly rather than posting, so the error runs synchronously on the
     * calling thread through the same switch and listener as service replies.
     */
    private void notifyOnErrorInternal(final int errorCode) {
        final Message msg = Message.obtain(null,
                56);
        final Bundle payload = new Bundle();
        payload.putInt("service_error_code", errorCode);
        msg.setData(payload);
        mServiceCallbackHandler.handleMessage(msg);
    }

    /**
     * Only a non-null "audio_surface" initializes the recorder; a failure there is logged and not
     * reported to the listener, and "notify_recording_start" is only logged.
     */
    private synchronized void handleOnInitialized(final Message msg) {
        final Bundle payload = msg.getData();

        boolean isAudioRecordingEnabled = payload.getBoolean("notify_recording_start");
        Log.i(TAG, "handleOnInitialized(), NOTIFIES_RECORDING_START = "
                + isAudioRecordingEnabled);
        if (payload.getParcelable("audio_surface") != null) {
            try {
                mSTPAudioRecorder.initialize((Surface) payload.getParcelable("audio_surface"));
                Log.i(TAG, "Service Initialized audio surface get");
            } catch (Exception ex) {
                Log.e(TAG, "audio surface get fail - " + ex.getLocalizedMessage());
            }
        } else {
            Log.w(TAG, "No audio surface received, Audio recording is disabled ");
        }
    }

    /**
     * While init is pending the connection is kept; otherwise a deinitialized reply triggers a
     * quiet unbind.
     */
    private synchronized void handleOnDeinitialized() {
        //Check whether service init in progress
        if (mSServiceInitInProgress) {
            Log.i(TAG, "onDeinitialized() received, Service init is in progress");
            // Do not unbind the service while an initialize request is pending
        } else {
            Log.i(TAG, "onDeinitialized() received, proceed to unbind service");
            // Proceed Unbind of service
            handleServiceDisconnected(true);
        }
    }

    private final class StpServiceCallback extends Handler {
        StpServiceCallback(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            Log.i(TAG, "onMessageReceived() : "
                    + (sOperationTypes.get(msg.what)));
            super.handleMessage(msg);
            switch (msg.what) {
                case 56:
                    handleOnError(msg.getData());
                    break;
                case 51:
                    handleOnInitialized(msg);
                    break;
                case 52:
                    handleOnDeinitialized();
                    break;
                case 57:
                    Optional.ofNullable(msg.getData())
                            .ifPresent(payload -> {
                                Log.i(TAG, "Recording started time : " +
                                        payload.getLong("recording_start_time"));
                            });
                    break;
                default:
                    break;
            }

            // A missing listener surfaces as a caught NullPointerException; the same catch also
            // swallows any NullPointerException thrown inside the listener.
            try {
                mServiceListener.onReceiveCallback(msg);
            } catch (NullPointerException ex) {
                Log.e(TAG, "handleMessage: listener is null");
            }
        }

        /**
         * Only error -10, which the log calls storage permission denied, unbinds, and it does so
         * with true so no second error is raised; other codes just reach the listener.
         */
        private void handleOnError(final Bundle msgData) {
            if (msgData != null
                    && msgData.getInt("service_error_code")
                    == -10) {
                Log.i(TAG, "onError(), Storage Permission Denied, Proceed " +
                        "to unbind ");
                handleServiceDisconnected(true);
            }
        }
    }

    /**
     * Callback interface on Service connection
     */
    private static class StpServiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.i(TAG, "onServiceConnected()");
            sInstance.handleServiceConnected(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.w(TAG, "onServiceDisconnected()");
            sInstance.handleServiceDisconnected(false);
        }

        @Override
        public void onBindingDied(ComponentName name) {
            Log.w(TAG, "onBindingDied()");
            sInstance.handleServiceDisconnected(false);
        }
    }
}
