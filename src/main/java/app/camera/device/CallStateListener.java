/*
 * Translates telephony call-state changes into camera local broadcasts and CALL_STATUS setting
 * updates. Delayed work goes through the manager's two reusable broadcasters on the camera main
 * handler. Ringing is deferred 300 ms and cancelled by a later off-hook or idle state. Off-hook
 * sets CALL_STATUS to 1. Idle either defers a recheck for 2 s or clears CALL_STATUS and broadcasts
 * idle.
 */
package app.camera.device;

import android.telephony.TelephonyCallback;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.room.coroutines.b;

import app.camera.settings.CameraSettings;
import app.camera.settings.ContextProvider;
import app.camera.settings.SettingKey;

import com.sec.android.app.camera.Camera;

public final class CallStateListener extends TelephonyCallback implements TelephonyCallback.CallStateListener {
    public final CallStateManager manager;
    /**
     * Identifies the owning Camera instance in log lines.
     */
    public final String activityInfo;
    public final int listenerHash;

    /**
     * manager.activity must be a Camera; the cast throws ClassCastException otherwise.
     */
    public CallStateListener(CallStateManager callStateManager) {
        this.manager = callStateManager;
        Camera camera = (Camera) callStateManager.activity;
        camera.getClass();
        this.activityInfo = "Camera@" + Integer.toHexString(camera.hashCode());
        this.listenerHash = hashCode();
        Log.i("CallStateManager", "CallStateListener constructor. activityInfo : " + this.activityInfo + ", hashCode : " + this.listenerHash);
    }

    @Override // android.telephony.TelephonyCallback.CallStateListener
    public final void onCallStateChanged(int i) {
        b.logInfoInt(i, "onCallStateChanged : ", "CallStateManager");
        CallStateManager callStateManager = this.manager;
        CallStateBroadcaster callStateBroadcaster = callStateManager.idleBroadcaster;
        CameraSettings cameraSettings = callStateManager.callStatusStore;
        CallStateBroadcaster callStateBroadcaster2 = callStateManager.ringingBroadcaster;
        ContextProvider contextProvider = callStateManager.activity;
        Camera camera = (Camera) contextProvider;
        // Events arriving while camera.isRunning is false are dropped.
        if (!camera.isRunning) {
            Log.w("CallStateManager", "onCallStateChanged. return because camera is not running");
            return;
        }
        camera.getClass();
        // Events that arrive before the activity reaches CREATED are logged at the end and
        // ignored.
        if (camera.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
            // 1 = ringing, 2 = off-hook, otherwise idle
            if (i != 1) {
                if (i == 2) {
                    ((Camera) contextProvider).mainHandler.removeCallbacks(callStateBroadcaster2);
                    SettingKey settingKey = SettingKey.CALL_STATUS;
                    // OFFHOOK is broadcast only when CALL_STATUS changes to 1, so repeated
                    // off-hook events do not broadcast again; a null store broadcasts nothing.
                    if (cameraSettings != null && ((app.camera.settings2.CameraSettings) cameraSettings).getEffectiveValue(settingKey) != 1) {
                        ((app.camera.settings2.CameraSettings) cameraSettings).setSettingValue(settingKey, 1);
                        b.sendLocalBroadcast(contextProvider.getApplicationContext(), "camera.action.CALL_STATE_OFFHOOK");
                        return;
                    }
                    return;
                }
                ((Camera) contextProvider).mainHandler.removeCallbacks(callStateBroadcaster2);
                // While a communication-mode call is active, the idle check is rescheduled 2 s
                // later; removing the runnable first keeps a single pending copy.
                if (CallStateManager.isOtherVtCallOngoing(contextProvider.getApplicationContext())) {
                    ((Camera) contextProvider).mainHandler.removeCallbacks(callStateBroadcaster);
                    ((Camera) contextProvider).mainHandler.postDelayed(callStateBroadcaster, 2000L);
                    return;
                }
                // If a call is still in progress, for example on another subscription, the idle
                // event changes nothing.
                if (!CallStateManager.isInCall2(contextProvider.getApplicationContext())) {
                    if (cameraSettings != null) {
                        ((app.camera.settings2.CameraSettings) cameraSettings).setSettingValue(SettingKey.CALL_STATUS, 0);
                    }
                    b.sendLocalBroadcast(contextProvider.getApplicationContext(), "camera.action.CALL_STATE_IDLE");
                    return;
                }
                return;
            }
            Log.i("CallStateManager", "onCallStateChanged isPopupCallSupported : " + callStateManager.isPopupCallSupported());
            ((Camera) contextProvider).mainHandler.removeCallbacks(callStateBroadcaster2);
            ((Camera) contextProvider).mainHandler.postDelayed(callStateBroadcaster2, 300L);
            return;
        }
        Log.w("CallStateManager", "onCallStateChanged. return because camera is not running. activityInfo : " + this.activityInfo + ", hashCode : " + this.listenerHash);
    }
}
