/*
 * A Runnable that performs one of several camera activity tasks fixed at construction, so one
 * class serves wherever a Runnable is needed. Its longest branch first obtains or lazily creates
 * the activity's call state manager. It then registers telephony callbacks while holding that
 * manager's lock. Finally it records whether a call is active in the CALL_STATUS setting.
 */
package app.camera.events;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.view.View;

import androidx.lifecycle.MutableLiveData;

import app.accessibility.delegate.SwitchConsumer;
import app.camera.device.CallStateListener;
import app.camera.device.CallStateManager;
import app.camera.settings.ContextProvider;
import app.camera.settings.SettingKey;
import app.camera.settings2.CameraSettings;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.ElreLiaActivity;
import com.sec.android.app.camera.QrScannerActivity;

import java.util.List;
import java.util.Optional;

/**
 * kind picks the task. 0 is the top-resumed restart, 1 reads the storage volumes, 2 loads the quick
 * view thumbnail, 3 hides the pausing view, and any other value registers call state listeners.
 */
public final class CameraRunnable implements Runnable {
    public final int kind;
    public final Camera camera;

    public CameraRunnable(Camera camera, int i) {
        this.kind = i;
        this.camera = camera;
    }

    @Override
    public final void run() {
        int i = this.kind;
        Camera camera = this.camera;
        switch (i) {
            case 0:
                MutableLiveData cameraIdLiveData = Camera.cameraIdLiveData;
                // A finishing activity starts nothing. Otherwise QR scanner mode and multi-scan
                // mode each start their own activity, and both start if both settings are 1.
                if (!camera.isFinishing()) {
                    android.util.Log.i("Camera17", "onTopResumedActivityChanged : Restart camera, Engine state is shutdown.");
                    if (camera.cameraSettings2.getEffectiveValue(SettingKey.QR_SCANNER_MODE) == 1) {
                        camera.startActivity(new Intent(camera, QrScannerActivity.class));
                    }
                    if (camera.cameraSettings2.getEffectiveValue(SettingKey.MULTI_SCAN_MODE) == 1) {
                        camera.startActivity(new Intent(camera, ElreLiaActivity.class));
                    }
                }
                break;
            case 1:
                Camera.updateStorageVolumes(camera);
                break;
            case 2:
                MutableLiveData cameraIdLiveData2 = Camera.cameraIdLiveData;
                camera.getLayerManagerView().getKeyScreenLayerManager().updateQuickViewThumbnail();
                break;
            case 3:
                camera.appCore.imageView.setVisibility(View.GONE);
                break;
            default:
                // Reuses the existing call state manager, or builds one with ControllerFactory
                // kind 2. It then stores the manager back on the activity so later runs share the
                // same instance.
                CallStateManager callStateManager = (CallStateManager) Optional.ofNullable(camera.callStateHelper).orElseGet(new ControllerFactory(camera, 2));
                camera.callStateHelper = callStateManager;
                Object object = callStateManager.lock;
                // Holding the lock while checking and filling callbackMap keeps two runs of this
                // branch on the same manager from both registering.
                synchronized (object) {
                    android.util.Log.i("CallStateManager", "registerCallStateListeners");
                    // Devices without the telephony feature register nothing here but still get
                    // the CALL_STATUS update below.
                    if (((Camera) callStateManager.activity).getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
                        // A non-empty callbackMap means listeners were already registered, so
                        // repeated runs return here without registering twice.
                        if (!callStateManager.callbackMap.isEmpty()) {
                            android.util.Log.w("CallStateManager", "registerCallStateListeners - returned because allCallStateListener have already registered");
                        } else {
                            List activeSubscriptionInfoList = ((SubscriptionManager) callStateManager.activity.getApplicationContext().getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE)).getActiveSubscriptionInfoList();
                            // With a null list or at most one active subscription, a single
                            // listener is registered on the default TelephonyManager and stored in
                            // callbackMap under -1. With two or more subscriptions, for example
                            // two active SIMs, each subscription is handed to a SwitchConsumer
                            // instead.
                            if (activeSubscriptionInfoList == null || activeSubscriptionInfoList.size() <= 1) {
                                CallStateListener callStateListener = new CallStateListener(callStateManager);
                                ContextProvider contextProviderVar = callStateManager.activity;
                                TelephonyManager systemService = (TelephonyManager) contextProviderVar.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
                                // If the telephony service is null, the listener is still put in
                                // callbackMap. A later run then sees a non-empty map and skips
                                // registration.
                                if (systemService != null) {
                                    systemService.registerTelephonyCallback(((Camera) contextProviderVar).getMainExecutor(), callStateListener);
                                }
                                callStateManager.callbackMap.put(callStateListener, -1);
                            } else {
                                activeSubscriptionInfoList.forEach(new SwitchConsumer(callStateManager, 25));
                            }
                            // The AUDIO_MODE receiver is registered in both subscription cases,
                            // after the listeners, so it also joins the once-only path.
                            IntentFilter intentFilter = new IntentFilter();
                            intentFilter.addAction("android.samsung.media.action.AUDIO_MODE");
                            callStateManager.activity.getApplicationContext().registerReceiver(callStateManager.unregisterCallbackTask, intentFilter, 2);
                        }
                    }
                }
                // This runs on every pass of the default branch, outside the lock and whether or
                // not listeners were registered. It writes 1 when isInCall2 reports a call and 0
                // otherwise.
                app.camera.settings.CameraSettings cameraSettings = callStateManager.callStatusStore;
                SettingKey key = SettingKey.CALL_STATUS;
                Camera activity = (Camera) callStateManager.activity;
                ((CameraSettings) cameraSettings).setSettingValue(key, CallStateManager.isInCall2(activity) ? 1 : 0);
        }
    }
}
