/*
 * Routes looper messages either to service-client logic or to a weakly held handler. In
 * service-client mode it logs the message name, lets the base Handler see the message, then acts
 * on what. Code 51 stores surfaces from the bundle, 52 and error 56 may unbind, and 57 hands the
 * bundle to a consumer. Surface setup and the deinitialize check both lock the client object. The
 * three-argument constructor takes kind and target as given; the two-argument one fixes kind 2 and
 * wraps the handler in a WeakReference.
 */
package app.ui;


import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Surface;


import com.sec.android.app.camera.engine.ElreVioCallback;
import com.sec.android.app.camera.engine.ElreVioManager;

import logging.DebugLogger;



import elrevio.client.ServiceClient;

import app.message.MessageHandler;

import app.dispatch.ConsumerDispatcher;

import java.lang.ref.WeakReference;
import java.util.Optional;

/**
 * Dispatches by kind: 1 handles service client messages, 2 forwards to a weakly held
 * MessageHandler. target's type must match kind.
 */
public final class UiHandler extends Handler {
    /**
     * Any value other than 1 or 2 makes handleMessage ignore every message.
     */
    public final int kind;
    /**
     * A ServiceClient in kind 1, which is also the lock for surface setup and for the deinitialize
     * check; a WeakReference to a MessageHandler in kind 2.
     */
    public final Object target;

    public UiHandler(Object obj, Looper looper, int i) {
        super(looper);
        this.kind = i;
        this.target = obj;
    }

    public UiHandler(Looper looper, MessageHandler msgHandler) {
        super(looper);
        this.kind = 2;
        // Held weakly so queued messages don't keep the MessageHandler alive; once it is
        // collected, later messages are dropped.
        target = new WeakReference(msgHandler);
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (kind) {
            case 1:
                DebugLogger.log(new StringBuilder("onMessageReceived() : "), (String) ServiceClient.messageNames.get(msg.what), "STPServiceClient");
                super.handleMessage(msg);
                int what = msg.what;
                Bundle bundle;
                // Code 51 carries initialization data. Each of the three surfaces is applied only
                // if present, and a failure applying one is logged without stopping the others.
                if (what == 51) {
                    // Locking the client keeps surface setup from interleaving with the code 52
                    // path, which locks the same object.
                    synchronized (this.target) {
                        bundle = msg.getData();
                        Log.i("STPServiceClient", "handleOnInitialized(), NOTIFIES_RECORDING_START = " + bundle.getBoolean("notify_recording_start"));
                        if (bundle.getParcelable("audio_surface") != null) {
                            try {
                                ((ServiceClient) this.target).audioRecorder.initializeSurface((Surface) bundle.getParcelable("audio_surface"));
                                Log.i("STPServiceClient", "Service Initialized audio surface get");
                            } catch (Exception e) {
                                Log.e("STPServiceClient", "audio surface get fail - " + e.getLocalizedMessage());
                            }
                        } else {
                            Log.w("STPServiceClient", "No audio surface received, Audio recording is disabled ");
                        }
                        if (bundle.getParcelable("preview_surface") != null) {
                            try {
                                ((ServiceClient) this.target).previewHolder.setSurface((Surface) bundle.getParcelable("preview_surface"));
                                Log.i("STPServiceClient", "Service Initialized preview surface get");
                            } catch (Exception e2) {
                                Log.e("STPServiceClient", "preview surface get fail - " + e2.getLocalizedMessage());
                            }
                        } else {
                            Log.e("STPServiceClient", "No audio preview received");
                        }
                        if (bundle.getParcelable("rm_data_surface") != null) {
                            try {
                                ((ServiceClient) this.target).sharedState.initialize((Surface) bundle.getParcelable("rm_data_surface"));
                                Log.i("STPServiceClient", "Service Initialized RM surface get");
                            } catch (Exception e22) {
                                Log.e("STPServiceClient", "audio surface get fail - " + e22.getLocalizedMessage());
                            }
                        } else {
                            Log.w("STPServiceClient", "No RM surface received, RM Data will be sent as message \" ");
                        }
                    }
                } else if (what != 52) {
                    if (what == 56) {
                        bundle = msg.getData();
                        // Only error code -10, logged as a storage permission denial, unbinds the
                        // client; other error codes are only logged by name above.
                        if (bundle != null && bundle.getInt("service_error_code") == -10) {
                            Log.i("STPServiceClient", "onError(), Storage Permission Denied, Proceed to unbind ");
                            ((ServiceClient) target).unbind(true);
                        }
                    } else if (msg.what == 57) {
                        // Code 57 passes the message's data bundle to a ConsumerDispatcher of kind
                        // 0. Any other code gets no special handling here but is still forwarded
                        // below.
                        Optional.ofNullable(msg.getData()).ifPresent(new ConsumerDispatcher(0));
                    }
                } else {
                    synchronized (this.target) {
                        // While bound is true, the deinitialize is logged as arriving during init
                        // and ignored; otherwise the client unbinds.
                        if (((ServiceClient) this.target).bound) {
                            Log.i("STPServiceClient", "onDeinitialized() received, Service init is in progress");
                        } else {
                            Log.i("STPServiceClient", "onDeinitialized() received, proceed to unbind service");
                            ((ServiceClient) target).unbind(true);
                        }
                    }
                }
                // Every message is also forwarded to the ElreVioManager. A null link in that
                // chain is logged instead of crashing the looper thread.
                try {
                    ElreVioManager elreVioManager = ((ElreVioCallback) ((ServiceClient) target).clientCallback).elreVioManager;
                    ElreVioManager.dispatchSTMessage(elreVioManager, msg);
                    return;
                } catch (NullPointerException e3) {
                    Log.e("STPServiceClient", "handleMessage: listener is null");
                    return;
                }
            case 2:
                // get returns null once the MessageHandler has been collected, and the message is
                // then dropped silently.
                MessageHandler msgHandler = (MessageHandler) ((WeakReference) target).get();
                if (msgHandler != null) {
                    msgHandler.handleMessage(msg);
                    return;
                }
                return;
        }
    }
}
