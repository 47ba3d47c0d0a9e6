package app.dispatch;

import app.feature2.CameraFeature;
import feature.FeatureChecker;
import app.camera.settings.CameraSettings;
import app.camera.settings.SettingKey;
import app.timer.BleAccessoryManager;
import com.sec.android.app.camera.engine.CommonEngine;
import aeaf.MessageCallback;
import aeaf.ElreVioManager;

import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Surface;

import androidx.compose.remote.core.operations.a_2;


import java.util.Optional;

/**
 * Handler whose type picks the owner: 0 ElreVioClient, 2 BleAccessoryManager, 3 PanoramaManager
 * (type 1 stands in DralaTiaContainerPresenter's own handler). target must be of that class or handleMessage throws
 * ClassCastException.
 */
public final class MessageHandler extends Handler {

    // Selects which owner's messages are handled; target is that owner.
    public final int type;
    public final Object target;

    /**
     * Messages run on the thread of the given looper, not the sender's.
     */
    public MessageHandler(Object target, Looper looper, int type) {
        super(looper);
        this.type = type;
        this.target = target;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (this.type) {
            case 0:
                ElreVioClient elreVioClient = (ElreVioClient) this.target;
                androidx.room.coroutines.b.y(new StringBuilder("onMessageReceived() : "), ElreVioClient.mCommand.get(msg.what), "STPServiceClient");
                super.handleMessage(msg);
                int i2 = msg.what;
                // Per the logs, 51 is initialization, 52 deinitialization, 56 an error and 57
                // recording-start info. Other codes skip local handling.
                if (i2 != 51) {
                    if (i2 != 52) {
                        if (i2 == 56) {
                            BaseBundle data = msg.getData();
                            // Only service_error_code -10, logged as storage permission denied,
                            // unbinds here. Other errors go on to the registered callback only.
                            if (data != null && data.getInt("service_error_code") == -10) {
                                Log.i("STPServiceClient", "onError(), Storage Permission Denied, Proceed to unbind ");
                                elreVioClient.unbind(true);
                            }
                        } else if (i2 == 57) {
                            Optional.ofNullable(msg.getData()).ifPresent(new ConsumerDispatcher(0));
                        }
                    } else {
                        // Locks the same client monitor the service connection uses to set state.
                        // While bound is true, unbinding is skipped because initialization is
                        // still in progress.
                        synchronized (elreVioClient) {
                            if (elreVioClient.bound) {
                                Log.i("STPServiceClient", "onDeinitialized() received, Service init is in progress");
                            } else {
                                Log.i("STPServiceClient", "onDeinitialized() received, proceed to unbind service");
                                elreVioClient.unbind(true);
                            }
                        }
                    }
                } else {
                    // Each surface is optional and guarded on its own. A missing surface is
                    // logged, and a failing setter is caught, so the remaining surfaces are still
                    // applied.
                    synchronized (elreVioClient) {
                        Bundle data2 = msg.getData();
                        Log.i("STPServiceClient", "handleOnInitialized(), NOTIFIES_RECORDING_START = " + data2.getBoolean("notify_recording_start"));
                        if (data2.getParcelable("audio_surface") != null) {
                            try {
                                elreVioClient.correction.initializeSurface((Surface) data2.getParcelable("audio_surface"));
                                Log.i("STPServiceClient", "Service Initialized audio surface get");
                            } catch (Exception e) {
                                Log.e("STPServiceClient", "audio surface get fail - " + e.getLocalizedMessage());
                            }
                        } else {
                            Log.w("STPServiceClient", "No audio surface received, Audio recording is disabled ");
                        }
                        if (data2.getParcelable("preview_surface") != null) {
                            try {
                                elreVioClient.helper.setPreviewSurface((Surface) data2.getParcelable("preview_surface"));
                                Log.i("STPServiceClient", "Service Initialized preview surface get");
                            } catch (Exception e2) {
                                Log.e("STPServiceClient", "preview surface get fail - " + e2.getLocalizedMessage());
                            }
                        } else {
                            Log.e("STPServiceClient", "No audio preview received");
                        }
                        if (data2.getParcelable("rm_data_surface") != null) {
                            try {
                                elreVioClient.cameraManager.initialize((Surface) data2.getParcelable("rm_data_surface"));
                                Log.i("STPServiceClient", "Service Initialized RM surface get");
                            } catch (Exception e3) {
                                Log.e("STPServiceClient", "audio surface get fail - " + e3.getLocalizedMessage());
                            }
                        } else {
                            Log.w("STPServiceClient", "No RM surface received, RM Data will be sent as message \" ");
                        }
                    }
                }
                // Every code, including those handled above, is forwarded to the callback
                // registered for msg.what. Codes with no callback are only logged. A null anywhere
                // along the chain is logged instead of crashing the looper.
                try {
                    MessageCallback messageCallback = (MessageCallback) ((ElreVioManager) elreVioClient.workHelper.manager).messageHandlers.get(msg.what);
                    if (messageCallback != null) {
                        messageCallback.handleMessage(msg);
                    } else {
                        Log.w("ElreVioManager", "onReceiveCallback : unknown message " + msg.what);
                    }
                } catch (NullPointerException e4) {
                    Log.e("STPServiceClient", "handleMessage: listener is null");
                }
                return;
            case 2:
                BleAccessoryManager bleAccessoryManager = (BleAccessoryManager) this.target;
                a_2.y(new StringBuilder("handleMessage : msg.what = "), msg.what, "BleAccessoryManagerImpl");
                if (msg.what != 1) {
                    return;
                }
                // With focus peaking supported and FOCUS_PEAKING_ALWAYS_ON effectively nonzero,
                // the capture state is left unchanged.
                boolean z = FeatureChecker.getBoolean(CameraFeature.SUPPORT_PRO_VIDEO_FOCUS_PEAKING);
                if (z) {
                    CameraSettings cameraSettings = bleAccessoryManager.cameraSettings;
                    SettingKey settingKey = SettingKey.FOCUS_PEAKING_ALWAYS_ON;
                    if (cameraSettings.getEffectiveValue(settingKey) != 0) {
                        return;
                    }
                }
                // Focus peaking goes off through the engine's AeAfManager (the program's; the
                // captureStateHolder this called stood only in the for-good aeaf copy).
                ((CommonEngine) bleAccessoryManager.settings).getAeAfManager().enableFocusPeaking(false);
                return;
        }
    }
}
