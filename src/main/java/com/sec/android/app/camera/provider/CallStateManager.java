/*
 * Tracks phone-call state for the camera and turns it into the CALL_STATUS setting plus local
 * broadcast intents. start() registers call-state listeners and an audio-mode broadcast receiver,
 * then sets CALL_STATUS from isCalling; stop() unregisters both. If zero or one subscription is
 * listed, start() registers one listener, otherwise one per active subscription. Listener
 * callbacks and audio-mode broadcasts follow the same rule: an off-hook state or communication
 * audio mode sets CALL_STATUS to 1 and sends OFFHOOK. An idle state clears CALL_STATUS to 0 and
 * sends IDLE only when no call is still detected. The listener map, changed under mRegisterLock,
 * records what stop() must unregister.
 */
package com.sec.android.app.camera.provider;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.media.AudioManager;
import android.provider.Settings;
import android.telecom.TelecomManager;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyCallback;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.Lifecycle;

import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;

import java.util.HashMap;
import java.util.List;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

public class CallStateManager {
    private static final String TAG = "CallStateManager";
    private static final int DELAY_TIME_TO_FINISH_OTHER_VT_CALL = 2000; // 2sec
    /**
     * Subscription id stored for the single listener registered without a subscription;
     * unregistering chooses the no-subscription path by map size, not by checking for this value.
     */
    private static final int UNSET_VALUE = -1;
    /**
     * Custom broadcast action and its int extra carrying the new audio mode; onAudioModeChanged
     * reads the extra with -2 as the default when it is absent.
     */
    private static final String ACTION_MEDIA_AUDIO_MODE = "android.samsung.media.action.AUDIO_MODE";
    private static final String EXTRA_VALUE_AUDIO_MODE = "android.samsung.media.extra.AUDIO_MODE";
    /**
     * Resolved alongside the standard HOME category so isNoActivityOnAnyScreen can tell whether
     * only a launcher is on top.
     */
    private static final String CATEGORY_DEX_HOME = "android.intent.category.DEX_HOME";
    private CameraContext mCameraContext;
    private CameraSettings mCameraSettings;
    /**
     * Held by both registerCallStateListeners and unregisterCallStateListeners, so the map and the
     * receiver registration are not changed by both at once.
     */
    private final Object mRegisterLock = new Object();
    /**
     * Each registered listener mapped to its subscription id, or to UNSET_VALUE for the default
     * listener; a non-empty map is what stops registration from running twice.
     */
    private final HashMap<CallStateListener, Integer> mCallStateListenerMap = new HashMap();
    /**
     * Posted with a delay when a call ends while communication audio mode is still active;
     * notifyCallIdle then re-checks the mode before sending IDLE.
     */
    private final Runnable mFinishOtherVtCallRunnable = new Runnable() {
        public void run() {
            notifyCallIdle(CallStateManager.this);
        }
    };
    private BroadcastReceiver mAudioModeBroadcastReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Broadcasts are dropped while the camera context reports not running, so audio-mode
            // changes only update CALL_STATUS for an active camera.
            if (getCameraContext(CallStateManager.this).isRunning()) {
                Log.v(TAG, "onReceive [" + action + "]");
                if (ACTION_MEDIA_AUDIO_MODE.equals(action)) {
                    CallStateManager.this.onAudioModeChanged(context, intent);
                }
            }
        }
    };

    /**
     * Call-state callback bound to one subscription or to the default telephony manager; the
     * private constructor means only CallStateManager creates instances.
     */
    public class CallStateListener extends TelephonyCallback implements TelephonyCallback.CallStateListener {
        private final String mActivityInfo;
        private final int mHashCode;

        private CallStateListener() {
            // Captured once at construction so log lines from a listener still name the activity
            // instance it was created for.
            this.mActivityInfo = getActivityInfo();
            this.mHashCode = hashCode();
            Log.i(CallStateManager.TAG, "CallStateListener constructor. activityInfo : " + this.mActivityInfo + ", hashCode : " + this.mHashCode);
        }

        private String getActivityInfo() {
            // Identity hash of the activity in hex; a hash of 255 gives "Camera@ff".
            return "Camera@" + Integer.toHexString(CallStateManager.getCameraContext(CallStateManager.this).getActivity().hashCode());
        }

        public void onCallStateChanged(int state) {
            Log.i(CallStateManager.TAG, "onCallStateChanged : " + state);
            // Callbacks arriving after the activity lifecycle drops below CREATED, for example
            // after destruction, write no settings and send no intents.
            if (!CallStateManager.getCameraContext(CallStateManager.this).getActivity().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
                Log.w(CallStateManager.TAG, "onCallStateChanged. return because camera is not running. activityInfo : " + this.mActivityInfo + ", hashCode : " + this.mHashCode);
                return;
            }
            switch (state) {
                // Ringing sends its intent only when popup calls are supported and no video call
                // is ongoing; in every other case the state is ignored.
                case 1:
                    Log.i(CallStateManager.TAG, "onCallStateChanged isPopupCallSupported : " + CallStateManager.isPopupCallSupportedFor(CallStateManager.this));
                    if (CallStateManager.isPopupCallSupportedFor(CallStateManager.this) && !CallStateManager.isVTCallOngoing(CallStateManager.getCameraContext(CallStateManager.this).getApplicationContext())) {
                        CameraLocalBroadcastManager.send(CallStateManager.getCameraContext(CallStateManager.this).getApplicationContext(), new Intent("camera.action.CALL_STATE_RINGING"));
                        return;
                    }
                    return;
                case 2:
                    // The CALL_STATUS check makes off-hook handling idempotent, so repeated
                    // off-hook callbacks from several subscriptions send a single OFFHOOK intent.
                    if (CallStateManager.getCameraSettings(CallStateManager.this).get(CameraSettings.Key.CALL_STATUS) != 1) {
                        CallStateManager.getCameraSettings(CallStateManager.this).set(CameraSettings.Key.CALL_STATUS, 1);
                        CameraLocalBroadcastManager.send(CallStateManager.getCameraContext(CallStateManager.this).getApplicationContext(), new Intent("camera.action.CALL_STATE_OFFHOOK"));
                        return;
                    }
                    return;
                default:
                    // Every other state is treated as a call ending. If communication audio mode
                    // is still active, the IDLE decision is deferred by 2000 ms; removing the
                    // pending runnable first means a second such callback restarts the timer
                    // rather than adding another.
                    if (CallStateManager.isOtherVTCallOngoing(CallStateManager.getCameraContext(CallStateManager.this).getApplicationContext())) {
                        CallStateManager.getCameraContext(CallStateManager.this).getMainHandler().removeCallbacks(CallStateManager.getFinishOtherVtCallRunnable(CallStateManager.this));
                        CallStateManager.getCameraContext(CallStateManager.this).getMainHandler().postDelayed(CallStateManager.getFinishOtherVtCallRunnable(CallStateManager.this), 2000);
                        return;
                    } else if (!CallStateManager.isCalling(CallStateManager.getCameraContext(CallStateManager.this).getApplicationContext())) {
                        if (CallStateManager.getCameraSettings(CallStateManager.this) != null) {
                            CallStateManager.getCameraSettings(CallStateManager.this).set(CameraSettings.Key.CALL_STATUS, 0);
                        }
                        CameraLocalBroadcastManager.send(CallStateManager.getCameraContext(CallStateManager.this).getApplicationContext(), new Intent("camera.action.CALL_STATE_IDLE"));
                        return;
                    } else {
                        return;
                    }
            }
        }
    }

    public CallStateManager(CameraContext cameraContext) {
        this.mCameraContext = cameraContext;
        // Settings are cached once here; the listener and isPopupCallSupported use this reference,
        // while onAudioModeChanged and notifyCallIdle fetch settings from the context again.
        this.mCameraSettings = cameraContext.getCameraSettings();
    }

    private void registerCallStateListeners() {
        synchronized (this.mRegisterLock) {
            Log.i(TAG, "registerCallStateListeners");
            // Does nothing when the camera is not running; an existing non-empty map means
            // listeners are already in place, so repeated start() calls do not double-register.
            if (this.mCameraContext.isRunning()) {
                if (this.mCallStateListenerMap.isEmpty()) {
                    List<SubscriptionInfo> listSubscriptionInfo = ((SubscriptionManager) this.mCameraContext.getApplicationContext().getSystemService("telephony_subscription_service")).getActiveSubscriptionInfoList();
                    // A null or single-entry list gets one listener on the default manager. Two or
                    // more get one listener each; for example, subscriptions 1 and 2 give the map
                    // {L1→1, L2→2}.
                    if (listSubscriptionInfo == null || listSubscriptionInfo.size() <= 1) {
                        CallStateListener callStateListener = new CallStateListener();
                        registerCallStateListener(callStateListener);
                        this.mCallStateListenerMap.put(callStateListener, Integer.valueOf(UNSET_VALUE));
                    } else {
                        listSubscriptionInfo.forEach(new Consumer<SubscriptionInfo>() {
                            public void accept(SubscriptionInfo subscriptionInfo) {
                                CallStateListener callStateListener = new CallStateListener();
                                CallStateManager.this.registerCallStateListener(callStateListener, subscriptionInfo.getSubscriptionId());
                                CallStateManager.this.mCallStateListenerMap.put(callStateListener, Integer.valueOf(subscriptionInfo.getSubscriptionId()));
                            }
                        });
                    }
                    // The audio receiver is registered only on the path that fills the map, so it
                    // is paired with listeners being present.
                    registerAudioModeReceiver();
                    return;
                }
                Log.w(TAG, "registerCallStateListeners - returned because allCallStateListener have already registered");
                return;
            }
        }
    }

    private void registerCallStateListener(CallStateListener callStateListener) {
        TelephonyManager telephonyManager = (TelephonyManager) this.mCameraContext.getApplicationContext().getSystemService("phone");
        if (telephonyManager != null && callStateListener != null) {
            // Callbacks are delivered on the main executor, the same thread that runs the main
            // handler used for the delayed idle check.
            telephonyManager.registerTelephonyCallback(this.mCameraContext.getContext().getMainExecutor(), callStateListener);
        }
    }

    private void registerCallStateListener(CallStateListener callStateListener, int subscriptionId) {
        // Scopes the manager to one subscription so the callback reports that subscription's call
        // state.
        TelephonyManager telephonyManager = ((TelephonyManager) this.mCameraContext.getApplicationContext().getSystemService("phone")).createForSubscriptionId(subscriptionId);
        if (telephonyManager != null && callStateListener != null) {
            telephonyManager.registerTelephonyCallback(this.mCameraContext.getContext().getMainExecutor(), callStateListener);
        }
    }

    private void unregisterCallStateListeners() {
        synchronized (this.mRegisterLock) {
            Log.i(TAG, "unregisterCallStateListeners");
            if (!this.mCallStateListenerMap.isEmpty()) {
                // Mirrors registration: a map of more than one entry was built per subscription,
                // so each listener is removed through its own subscription's manager. A single
                // entry was registered on the default manager.
                if (this.mCallStateListenerMap.size() > 1) {
                    this.mCallStateListenerMap.forEach(new BiConsumer<CallStateListener, Integer>() {
                        public void accept(CallStateListener listener, Integer subscriptionId) {
                            CallStateManager.this.unregisterCallStateListener(listener, subscriptionId.intValue());
                        }
                    });
                } else {
                    this.mCallStateListenerMap.forEach(new BiConsumer<CallStateListener, Integer>() {
                        public void accept(CallStateListener callStateListener, Integer subscriptionId) {
                            CallStateManager.this.unregisterCallStateListener(callStateListener);
                        }
                    });
                }
                // Clearing the map allows the next registerCallStateListeners call to register
                // again.
                this.mCallStateListenerMap.clear();
            }
            // Runs even when the map was empty; unregisterAudioModeReceiver tolerates a receiver
            // that was never registered.
            unregisterAudioModeReceiver();
        }
    }

    private void unregisterCallStateListener(CallStateListener callStateListener) {
        TelephonyManager telephonyManager = (TelephonyManager) this.mCameraContext.getApplicationContext().getSystemService("phone");
        if (telephonyManager != null && callStateListener != null) {
            telephonyManager.unregisterTelephonyCallback(callStateListener);
        }
    }

    private void unregisterCallStateListener(CallStateListener callStateListener, int subscriptionId) {
        TelephonyManager telephonyManager = ((TelephonyManager) this.mCameraContext.getApplicationContext().getSystemService("phone")).createForSubscriptionId(subscriptionId);
        if (telephonyManager != null && callStateListener != null) {
            telephonyManager.unregisterTelephonyCallback(callStateListener);
        }
    }

    public void start() {
        // Listeners are registered first, then CALL_STATUS is set from the current call state, so
        // a call already in progress when the camera starts is reflected before any callback
        // arrives.
        registerCallStateListeners();
        this.mCameraSettings.set(CameraSettings.Key.CALL_STATUS, isCalling(this.mCameraContext.getContext()) ? 1 : 0);
    }

    public void stop() {
        unregisterCallStateListeners();
    }

    /**
     * True when the top task's activity is the resolved HOME or DEX_HOME activity.
     * TextUtils.equals treats two nulls as equal, so a null top name matches a category that
     * resolves to nothing.
     */
    private boolean isNoActivityOnAnyScreen() {
        String currActiveActivityName = getTopActivityName();
        boolean noActivityOnBothScreen = TextUtils.equals(currActiveActivityName, getActivityName("android.intent.category.HOME")) || TextUtils.equals(currActiveActivityName, getActivityName(CATEGORY_DEX_HOME));
        Log.v(TAG, "isNoActivityOnAnyScreen - " + noActivityOnBothScreen);
        return noActivityOnBothScreen;
    }

    private String getTopActivityName() {
        // Walks from ActivityManager to the first running task, its top activity and that
        // activity's class name; a null or empty result at any step yields null instead of
        // throwing.
        return (String) Optional.ofNullable((ActivityManager) this.mCameraContext.getActivity().getSystemService("activity")).map(new Function<ActivityManager, List<RunningTaskInfo>>() {
            public List<RunningTaskInfo> apply(ActivityManager t) {
                return t.getRunningTasks(1);
            }
        }).filter(new Predicate<List<RunningTaskInfo>>() {
            public boolean test(List<RunningTaskInfo> t) {
                return !t.isEmpty();
            }
        }).map(new Function<List<RunningTaskInfo>, RunningTaskInfo>() {
            public RunningTaskInfo apply(List<RunningTaskInfo> t) {
                return (RunningTaskInfo) t.get(0);
            }
        }).map(new Function<RunningTaskInfo, ComponentName>() {
            public ComponentName apply(RunningTaskInfo t) {
                return t.topActivity;
            }
        }).map(new Function<ComponentName, String>() {
            public String apply(ComponentName t) {
                return t.getClassName();
            }
        }).orElse(null);
    }

    private String getActivityName(String category) {
        // MAIN intent with the given category, so resolution finds the activity that handles that
        // category.
        Intent intent = new Intent("android.intent.action.MAIN", null);
        intent.addCategory(category);
        return getResolvedActivityNameFromIntent(intent);
    }

    private String getResolvedActivityNameFromIntent(Intent intent) {
        // Returns null when nothing resolves; both the ResolveInfo and its activityInfo pass
        // through the Optional chain, which stops at the first null.
        final PackageManager pm = this.mCameraContext.getApplicationContext().getPackageManager();
        return (String) Optional.ofNullable(intent).map(new Function<Intent, ResolveInfo>() {
            public ResolveInfo apply(Intent t) {
                return pm.resolveActivity(t, 65536);
            }
        }).map(new Function<ResolveInfo, ActivityInfo>() {
            public ActivityInfo apply(ResolveInfo t) {
                return t.activityInfo;
            }
        }).map(new Function<ActivityInfo, String>() {
            public String apply(ActivityInfo t) {
                return CallStateManager.getActivityClassName(t);
            }
        }).orElse(null);
    }

    private static String getActivityClassName(ActivityInfo info) {
        // Prefers targetActivity, so an alias resolves to the real activity class; a null or empty
        // targetActivity falls back to name.
        return TextUtils.isEmpty(info.targetActivity) ? info.name : info.targetActivity;
    }

    public static boolean isCalling(Context context) {
        // && binds tighter than ||, so this is ((off-hook or video call) and in call) or
        // communication audio mode. For example, off-hook true, in-call false and mode 3 gives
        // true through the last term alone.
        return (isOffHook(context) || isVTCallOngoing(context)) && isInCall(context) || isOtherVTCallOngoing(context);
    }

    public static boolean isOffHook(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
        // Returns false on devices that are not voice capable; otherwise true if any active
        // subscription reports the off-hook state the listener also handles as case 2, with every
        // subscription checked and no early exit.
        if (!telephonyManager.isDeviceVoiceCapable()) {
            return false;
        }
        boolean isOffHook = false;
        List<SubscriptionInfo> subInfoList = SubscriptionManager.from(context).getActiveSubscriptionInfoList();
        if (subInfoList != null) {
            for (SubscriptionInfo subInfo : subInfoList) {
                if (telephonyManager.semGetCallState(subInfo.getSubscriptionId()) == 2) {
                    isOffHook = true;
                }
            }
        }
        return isOffHook;
    }

    public static boolean isVTCallOngoing(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
        // Returns false when the phone service is missing; otherwise the platform's own video-call
        // flag decides.
        if (telephonyManager == null) {
            return false;
        }
        boolean isVideoCall = telephonyManager.semIsVideoCall();
        Log.i(TAG, "isVTCallOngoing = " + isVideoCall);
        return isVideoCall;
    }

    public static boolean isInCall(Context context) {
        return ((TelecomManager) context.getSystemService("telecom")).isInCall();
    }

    public static boolean isOtherVTCallOngoing(Context context) {
        // Reads the mode from AudioManager at the moment of the call, independent of the broadcast
        // receiver, so any communication-mode session counts, not only telephony calls.
        int audioMode = ((AudioManager) context.getSystemService("audio")).getMode();
        // 3: AudioManager.MODE_IN_COMMUNICATION
        if (audioMode == 3) {
            Log.i(TAG, "isOtherVTCallOngoing = " + audioMode);
            return true;
        }
        return false;
    }

    private void registerAudioModeReceiver() {
        IntentFilter audioModeFilter = new IntentFilter(ACTION_MEDIA_AUDIO_MODE);
        // Exported, so broadcasts sent from outside this app are delivered.
        this.mCameraContext.getApplicationContext().registerReceiver(this.mAudioModeBroadcastReceiver, audioModeFilter, Context.RECEIVER_EXPORTED);
    }

    private void unregisterAudioModeReceiver() {
        // Unregistering a receiver that is not registered throws IllegalArgumentException;
        // catching it lets stop() complete even when start() registered nothing.
        try {
            this.mCameraContext.getApplicationContext().unregisterReceiver(this.mAudioModeBroadcastReceiver);
        } catch (IllegalArgumentException e) {
            Log.w(TAG, "unregisterAudioModeReceiver : " + e.getMessage());
        }
    }

    private void onAudioModeChanged(Context context, Intent intent) {
        // -2 when the extra is missing; this is not the communication mode, so it takes the idle
        // branch and clears CALL_STATUS only if isCalling finds no call.
        int audioMode = intent.getIntExtra(EXTRA_VALUE_AUDIO_MODE, -2);
        Log.i(TAG, "onAudioModeChanged : " + audioMode);
        if (audioMode == 3) {
            // Same guard as the off-hook callback, so this receiver does not send a second OFFHOOK
            // while CALL_STATUS is already 1.
            if (this.mCameraContext.getCameraSettings().get(CameraSettings.Key.CALL_STATUS) != 1) {
                this.mCameraContext.getCameraSettings().set(CameraSettings.Key.CALL_STATUS, 1);
                CameraLocalBroadcastManager.send(context, new Intent("camera.action.CALL_STATE_OFFHOOK"));
            }
        } else if (!isCalling(this.mCameraContext.getApplicationContext())) {
            this.mCameraContext.getCameraSettings().set(CameraSettings.Key.CALL_STATUS, 0);
            CameraLocalBroadcastManager.send(context, new Intent("camera.action.CALL_STATE_IDLE"));
        }
    }

    private boolean isPopupCallSupported() {
        // Returns false with no settings, and false in multi-window mode when only a launcher is
        // on top. Otherwise it returns true unless the call_popup_type_list system setting is 0; a
        // missing setting counts as 1.
        if (this.mCameraSettings == null) {
            return false;
        }
        if (this.mCameraSettings.get(CameraSettings.Key.MULTI_WINDOW_MODE) == 1 && isNoActivityOnAnyScreen()) {
            return false;
        }
        if (Settings.System.getInt(this.mCameraContext.getApplicationContext().getContentResolver(), "call_popup_type_list", 1) != 0) {
            return true;
        }
        return false;
    }

    public static boolean isPopupCallEnabled(Context context) {
        // A missing call_popup setting is read as 0, so only an explicit value of 1 enables popup
        // calls.
        if (Settings.System.getInt(context.getApplicationContext().getContentResolver(), "call_popup", 0) == 1) {
            return true;
        }
        return false;
    }

    public static void resetCallStatus(CameraSettings cameraSettings) {
        // Writes 0 unconditionally; notifyCallIdle passes the settings only when they are
        // non-null.
        cameraSettings.set(CameraSettings.Key.CALL_STATUS, 0);
    }

    /**
     * Static accessors through which the inner listener and runnable reach the outer instance's
     * fields.
     */
    public static CameraContext getCameraContext(CallStateManager callStateManager) {
        return callStateManager.mCameraContext;
    }

    public static CameraSettings getCameraSettings(CallStateManager callStateManager) {
        return callStateManager.mCameraSettings;
    }

    public static Runnable getFinishOtherVtCallRunnable(CallStateManager callStateManager) {
        return callStateManager.mFinishOtherVtCallRunnable;
    }

    public static boolean isMobileDataEnabled(Context context) {
        return ((TelephonyManager) context.getSystemService("phone")).isDataEnabled();
    }

    public static void notifyCallIdle(CallStateManager callStateManager) {
        // Runs from the delayed runnable on the main handler. If communication mode still holds,
        // nothing is sent or re-posted, so IDLE then waits for a later call-state callback or
        // audio-mode broadcast.
        if (!isOtherVTCallOngoing(callStateManager.mCameraContext.getApplicationContext())) {
            Optional.ofNullable(callStateManager.mCameraContext.getCameraSettings()).ifPresent(new Consumer<CameraSettings>() {
                public void accept(CameraSettings cameraSettings) {
                    resetCallStatus(cameraSettings);
                }
            });
            CameraLocalBroadcastManager.send(callStateManager.mCameraContext.getApplicationContext(), new Intent("camera.action.CALL_STATE_IDLE"));
        }
    }

    public static void handleAudioModeChanged(CallStateManager callStateManager, Context context, Intent intent) {
        callStateManager.onAudioModeChanged(context, intent);
    }

    /**
     * Static bridges forwarding to the private unregister methods, for callers outside this class.
     */
    public static void unregisterListenerOnSubscription(CallStateManager callStateManager, CallStateListener callStateListener, int subscriptionId) {
        callStateManager.unregisterCallStateListener(callStateListener, subscriptionId);
    }

    public static boolean isPopupCallSupportedFor(CallStateManager callStateManager) {
        return callStateManager.isPopupCallSupported();
    }

    public static void unregisterListenerById(CallStateManager callStateManager, CallStateListener callStateListener, Integer subscriptionId) {
        callStateManager.unregisterCallStateListener(callStateListener);
    }

    /**
     * Step helpers matching the stages of the getTopActivityName and
     * getResolvedActivityNameFromIntent chains. Unlike those chains they do no null checks, so
     * callers must pass non-null values, and getTopRunningTask needs a non-empty list.
     */
    public static List getRunningTaskList(ActivityManager activityManager) {
        return activityManager.getRunningTasks(1);
    }

    public static boolean hasRunningTask(List list) {
        return !list.isEmpty();
    }

    public static RunningTaskInfo getTopRunningTask(List list) {
        return (RunningTaskInfo) list.get(0);
    }

    public static ComponentName getTopComponent(RunningTaskInfo runningTaskInfo) {
        return runningTaskInfo.topActivity;
    }

    public static ActivityInfo getResolvedActivityInfo(ResolveInfo resolveInfo) {
        return resolveInfo.activityInfo;
    }

    public static String getTargetActivityName(ActivityInfo activityInfo) {
        return getActivityClassName(activityInfo);
    }
}
