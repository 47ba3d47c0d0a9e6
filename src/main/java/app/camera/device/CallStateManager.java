/*
 * Holds the call-state pieces for one Camera activity: its settings store and two delayed
 * broadcasters. Static checks combine per-subscription telephony state, the telecom in-call flag,
 * the video-call flag and the audio mode into an in-call answer. isPopupCallSupported decides
 * whether ringing should be announced, and it consults the top activity when the window is in
 * multi-window mode.
 */
package app.camera.device;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.provider.Settings;
import android.telecom.TelecomManager;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.room.coroutines.b;

import app.camera.mapping.SwitchFunction;
import app.camera.settings.CameraSettings;
import app.camera.settings.ContextProvider;
import app.camera.settings.SettingKey;
import app.camera.ui.CameraBroadcastReceiver;
import app.camera2.TypeCheckPredicate;
import app.camera2.ValueMapper;

import com.sec.android.app.camera.Camera;

import java.util.HashMap;
import java.util.List;
import java.util.Optional;

public final class CallStateManager {
    /**
     * Always a Camera instance, since the constructor casts it.
     */
    public final ContextProvider activity;
    public final CameraSettings callStatusStore;
    public final CallStateBroadcaster idleBroadcaster;
    public final Object lock;
    public final CallStateBroadcaster ringingBroadcaster;
    public final CameraBroadcastReceiver unregisterCallbackTask;
    public final HashMap callbackMap;

    /**
     * The && binds tighter than ||. Example: one SIM off-hook with telecom reporting no call and
     * audio mode normal gives false, while audio mode MODE_IN_COMMUNICATION alone gives true. A
     * null subscription list counts no SIM as off-hook.
     */
    public static boolean isInCall2(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        List<SubscriptionInfo> activeSubscriptionInfoList = SubscriptionManager.from(context).getActiveSubscriptionInfoList();
        boolean simInCall = false;
        if (activeSubscriptionInfoList != null) {
            for (SubscriptionInfo info : activeSubscriptionInfoList) {
                if (telephonyManager.semGetCallState(info.getSubscriptionId()) == TelephonyManager.CALL_STATE_OFFHOOK) {
                    simInCall = true;
                }
            }
        }
        return (simInCall || isVtCallOngoing(context)) && ((TelecomManager) context.getSystemService(Context.TELECOM_SERVICE)).isInCall() || isOtherVtCallOngoing(context);
    }

    /**
     * Audio mode MODE_IN_COMMUNICATION is treated as an ongoing call outside the telephony checks.
     */
    public static boolean isOtherVtCallOngoing(Context context) {
        int mode = ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).getMode();
        if (mode == AudioManager.MODE_IN_COMMUNICATION) {
            b.logInfoInt(mode, "isOtherVTCallOngoing = ", "CallStateManager");
            return true;
        }
        return false;
    }

    /**
     * Returns false when no TelephonyManager is available.
     */
    public static boolean isVtCallOngoing(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        boolean videoCall = false;
        if (telephonyManager != null) {
            boolean semIsVideoCall = telephonyManager.semIsVideoCall();
            b.logVerboseFlag("isVTCallOngoing = ", "CallStateManager", semIsVideoCall);
            videoCall = semIsVideoCall;
        }
        return videoCall;
    }

    /**
     * Each broadcaster is created once and reused, so removeCallbacks in the listener can cancel
     * an earlier post by identity.
     */
    public CallStateManager(ContextProvider contextProvider) {
        this.lock = new Object();
        this.callbackMap = new HashMap();
        this.idleBroadcaster = new CallStateBroadcaster(this, 0);
        this.ringingBroadcaster = new CallStateBroadcaster(this, 1);
        this.unregisterCallbackTask = new CameraBroadcastReceiver(this, 16);
        this.activity = contextProvider;
        this.callStatusStore = ((Camera) contextProvider).cameraSettings2;
    }

    /**
     * Returns the string produced by the mapping chain, or null when any step yields null.
     */
    public final String resolveCategoryActivity(String category) {
        Intent intent = new Intent("android.intent.action.MAIN", null);
        intent.addCategory(category);
        PackageManager packageManager = this.activity.getApplicationContext().getPackageManager();
        return (String) Optional.ofNullable(intent).map(new SwitchFunction(packageManager, 26)).map(new ValueMapper(25)).map(new ValueMapper(26)).orElse(null);
    }

    /**
     * Returns false without a settings store. In multi-window mode it also returns false when the
     * top-activity string matches the home or DEX-home result. Otherwise it reads
     * call_popup_type_list, defaulting to 1, so an absent setting gives true and 0 gives false.
     */
    public final boolean isPopupCallSupported() {
        CameraSettings cameraSettings = this.callStatusStore;
        if (cameraSettings != null) {
            if (((app.camera.settings2.CameraSettings) cameraSettings).getEffectiveValue(SettingKey.MULTI_WINDOW_MODE) == 1) {
                Camera camera = (Camera) this.activity;
                camera.getClass();
                String str = (String) Optional.ofNullable((ActivityManager) camera.getSystemService(Context.ACTIVITY_SERVICE)).map(new ValueMapper(27)).filter(new TypeCheckPredicate(8)).map(new ValueMapper(22)).map(new ValueMapper(23)).map(new ValueMapper(24)).orElse(null);
                boolean noActivityOnScreen = TextUtils.equals(str, resolveCategoryActivity("android.intent.category.HOME")) || TextUtils.equals(str, resolveCategoryActivity("android.intent.category.DEX_HOME"));
                Log.v("CallStateManager", "isNoActivityOnAnyScreen - ".concat(String.valueOf(noActivityOnScreen)));
                if (noActivityOnScreen) {
                    return false;
                }
            }
            return Settings.System.getInt(this.activity.getApplicationContext().getContentResolver(), "call_popup_type_list", 1) != 0;
        }
        return false;
    }
}
