/*
 * Routes broadcasts to one of several owners fixed at construction. Ring-gesture intents drive the
 * camera's shutter or recording controls through the HidAccessoryManager's action provider.
 * Shutter-timer intents forward a countdown start or cancel to the LED back cover, the start over
 * a direct binder call. Screen-off intents finish an Activity. The receiver holds only the
 * immutable target and type pair, so every decision reads the target's live state when the
 * broadcast arrives.
 */
package accessibility;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import app.camera.cover.CoverManager;
import app.geometry.GeometryUtils;
import app.camera.cover.HidAccessoryManager;

import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.ShootingActionProvider;




import ledback.LedBackManager;
import ledbacksdk.ILedBackSdkService;
import ledbacksdk.LedBackSdkServiceProxy;
import logging.DebugLogger;

/**
 * The type picks the target's class: 1 HidAccessoryManager, 2 CoverManager, and any other value an
 * Activity that screen-off finishes (3 the crop screen, 4 the scan base screen). A mismatched
 * target throws ClassCastException.
 */
public final class AccessoryCoverReceiver
extends BroadcastReceiver {
    /**
     * Owner the broadcast acts on; it is cast to the class its type expects only when the matching
     * case runs.
     */
    public final Object target;
    /**
     * Selector read on every onReceive and fixed for the receiver's lifetime.
     */
    public final int type;

    public AccessoryCoverReceiver(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    /**
     * Each case reads the target's current state at delivery time and returns without touching any
     * other kind of target.
     */
    @Override
    public final void onReceive(Context context, Intent intent) {
        Object object = this.target;
        switch (this.type) {
            case 1: {
                String action = intent.getAction();
                Log.i("AccessoryDeviceManager", "onReceive" + action);
                // Only ring-gesture broadcasts flagged for the camera count; a missing "camera"
                // extra reads as false and the gesture is dropped.
                if ("com.samsung.android.ring.GESTURE_ACTION".equals(action)
                        && intent.getBooleanExtra("camera", false)) {
                    HidAccessoryManager manager = (HidAccessoryManager)object;
                    // Used only for logging; -1 marks an intent without an id.
                    int gestureId = intent.getIntExtra("gesture_unique_id", -1);
                    ShootingActionProvider actionProvider = manager.shootingActionProvider;
                    CameraContext cameraContext = manager.camera;
                    DebugLogger.logWithValue(gestureId, "handleWearableGesture : ", "AccessoryDeviceManager");
                    // A running palm-capture countdown takes priority: the gesture is logged and
                    // dropped, and no button is clicked.
                    if (manager.engine.getShutterTimerManager().isPalmCaptureTimerRunning()) {
                        Log.w("AccessoryDeviceManager",
                                "handleWearableGesture : return because palm timer is running");
                    } else if (cameraContext.getShootingModeFeature().isRecordingMode()
                            && cameraContext.getCameraSettings().get(CameraSettings.Key.MODE_CUSTOM_SETTING) != 42) {
                        // In recording modes the gesture toggles, stopping an active recording or
                        // starting one otherwise; a custom-setting value of 42 falls through to a
                        // still capture instead.
                        if (cameraContext.isRecording()) {
                            actionProvider.performRecordStopButtonClick(CameraContext.InputType.RING_GESTURE_COMMAND);
                        } else {
                            actionProvider.performRecordButtonClick(CameraContext.InputType.RING_GESTURE_COMMAND);
                        }
                    } else {
                        // Every other case takes a still picture; the inactivity timer is reset
                        // first so the gesture counts as activity.
                        cameraContext.restartInactivityTimer();
                        actionProvider.performShutterButtonClick(CameraContext.InputType.RING_GESTURE_COMMAND);
                    }
                }
                return;
            }
            case 2: {
                CoverManager coverManager = (CoverManager)object;
                // Unlike the gesture case, a null intent or null action is ignored here.
                if (intent != null && intent.getAction() != null) {
                    Log.d("CoverManager", "onReceive action : " + intent.getAction());
                    String action = intent.getAction();
                    // Only the started and canceled shutter-timer actions have an effect; any
                    // other action falls through and does nothing.
                    if (!action.equals("camera.action.SHUTTER_TIMER_STARTED")) {
                        // Cancel is forwarded only when an LED cover manager exists, the cover is
                        // attached and camera facing reads 0, the same gate the start path uses.
                        if (action.equals("camera.action.SHUTTER_TIMER_CANCELED") && coverManager.ledBackManager != null
                                && coverManager.isLedCoverAttached()
                                && coverManager.camera.getCameraSettings().getCameraFacing() == 0) {
                            Log.i("CoverManager", "notifyCancelCameraTimer");
                            coverManager.ledBackManager.cancelCameraTimer();
                        }
                    } else {
                        // The extra is in milliseconds and integer division truncates to whole
                        // seconds: 3500 gives 3, and anything under 1000 gives 0, which the
                        // countDownTime > 0 test then drops.
                        int countDownTime = intent.getIntExtra("count_down_time", 0) / 1000;
                        if (coverManager.ledBackManager != null && coverManager.isLedCoverAttached() && countDownTime > 0
                                && coverManager.camera.getCameraSettings().getCameraFacing() == 0) {
                            // Wall-clock time sent with the countdown as its begin time.
                            long currentTimeMillis = System.currentTimeMillis();
                            Log.i("CoverManager",
                                    "notifyStartCameraTimer countDownTime " + countDownTime + " beginTime " + currentTimeMillis);
                            LedBackManager client = coverManager.ledBackManager;
                            GeometryUtils.logDebug("setCameraTimer countDownTime: " + countDownTime + "beginTime: " + currentTimeMillis);
                            ILedBackSdkService service = client.ledBackSdkService;
                            // The binder call is attempted only while the service reference is set
                            // and the bound flag is true; otherwise the state is logged as a
                            // warning and nothing is sent.
                            if (service != null && client.ledCoverServiceBound) {
                                try {
                                    // Direct binder call (transaction code 1) to the LED cover service.
                                    LedBackSdkServiceProxy proxy = (LedBackSdkServiceProxy)service;
                                    Parcel data = Parcel.obtain();
                                    Parcel reply = Parcel.obtain();
                                    try {
                                        // Parcel layout is interface token, countdown seconds as
                                        // int, then begin time as long; the receiving side must
                                        // read in this order.
                                        data.writeInterfaceToken("com.sec.android.cover.ledback.ILedBackSdkService");
                                        data.writeInt(countDownTime);
                                        data.writeLong(currentTimeMillis);
                                        // Flag 0 makes the call synchronous, so
                                        // reply.readException can rethrow any exception the
                                        // service wrote back.
                                        proxy.remote.transact(1, data, reply, 0);
                                        reply.readException();
                                    } finally {
                                        // Both parcels are recycled in finally so they go back to
                                        // the pool even when transact throws.
                                        reply.recycle();
                                        data.recycle();
                                    }
                                } catch (RemoteException e) {
                                    // A failing remote call is only logged; the broadcast still
                                    // completes normally.
                                    GeometryUtils.logException(e);
                                }
                            } else {
                                GeometryUtils.logWarning("setState service not bound; mLedCoverServiceBound=" + client.ledCoverServiceBound
                                        + ", mILedBackSdkService=" + client.ledBackSdkService);
                            }
                        }
                    }
                }
                return;
            }
            case 3: {
                // Any action other than screen-off is ignored.
                if (!Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) return;
                ((Activity)object).finish();
                return;
            }
            default: {
                // Same screen-off handling as type 3, applied to every other type value.
                if (!Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) return;
                ((Activity)object).finish();
                return;
            }
        }
    }
}
