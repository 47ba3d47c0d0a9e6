/*
 * Answers whether the device is in any kind of call by asking the telephony, audio and VoIP
 * services each time, with no cached state. isCalling combines four separate checks: an off-hook
 * line on any active subscription, audio mode set to in-communication, a VoIP interface that is
 * not idle, and a video call. The register and unregister helpers attach and detach a
 * caller-supplied PhoneStateListener for call-state changes, so they are meant to be called as a
 * pair with the same listener.
 */
package com.sec.android.app.camera.util;

import android.content.Context;
import android.media.AudioManager;
import android.telephony.PhoneStateListener;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.samsung.android.voip.SemVoipInterfaceManager;

import java.util.List;

public class CallState {
    private static final String TAG = "CallState";

    private CallState() {
    }

    /**
     * Uses |= rather than ||, so every check runs and logs even after an earlier one has already
     * returned true.
     */
    public static boolean isCalling(Context context) {
        boolean isCalling = false;

        isCalling |= isOffHook(context);
        isCalling |= isOtherVTCallOngoing(context);
        isCalling |= isVoIPCallOngoing();
        isCalling |= isVTCallOngoing(context);

        return isCalling;
    }

    public static boolean isOffHook(final Context context) {
        boolean isOffHook = false;

        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        // The active-subscription list may be null, in which case no line is checked and the
        // result stays false.
        List<SubscriptionInfo> subInfos = SubscriptionManager.from(context).getActiveSubscriptionInfoList();
        if (subInfos != null) {
            for (SubscriptionInfo si : subInfos) {
                // Any single subscription that is off hook makes the result true; the loop keeps
                // going rather than returning early.
                if (telephonyManager.semGetCallState(si.getSubscriptionId()) == TelephonyManager.CALL_STATE_OFFHOOK) {
                    isOffHook = true;
                }
            }
        }

        return isOffHook;
    }

    public static boolean isOtherVTCallOngoing(Context context) {
        boolean isOtherVTCallOngoing = false;

        AudioManager audioManager;
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int value = audioManager.getMode();
        // Only MODE_IN_COMMUNICATION counts here; every other audio mode leaves the result false.
        if (value == AudioManager.MODE_IN_COMMUNICATION) {
            isOtherVTCallOngoing = true;
            Log.v(TAG, "isOtherVTCallOngoing = " + value);
        }

        return isOtherVTCallOngoing;
    }

    public static boolean isVTCallOngoing(Context context) {
        boolean isVTCallOngoing = false;

        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (null != telephonyManager) {
            isVTCallOngoing = telephonyManager.semIsVideoCall();
            Log.v(TAG, "isVTCallOngoing = " + isVTCallOngoing);
        }

        return isVTCallOngoing;
    }

    public static boolean isVoIPCallOngoing() {
        boolean isVoIPCallOngoing = false;

        SemVoipInterfaceManager semVoipInterfaceManager = new SemVoipInterfaceManager();
        // A new manager is created on each call, and any state other than idle counts as an
        // ongoing VoIP call.
        if (!semVoipInterfaceManager.isVoipIdle()) {
            isVoIPCallOngoing = true;
        }
        Log.v(TAG, "isVoIPCallOngoing = " + isVoIPCallOngoing);

        return isVoIPCallOngoing;
    }

    public static void registerCallStateListener(final Context context, PhoneStateListener phoneStateListener) {

        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null && phoneStateListener != null) {
            // LISTEN_CALL_STATE subscribes the listener to call-state changes; a null manager or
            // listener turns this into a no-op.
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

    public static void unregisterCallStateListener(final Context context, PhoneStateListener phoneStateListener) {

        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null && phoneStateListener != null) {
            // LISTEN_NONE stops all callbacks to this listener, so it must be the same instance
            // that was registered.
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
    }
}
