/*
 * Stand-in for the member isOffhook() of com.android.internal.telephony.ITelephony (the phone
 * service's interface) that the phone's firmware keeps: whether a call is in progress (dialing,
 * active or on hold). build/SemFramework.java adds it to the interface as a default method.
 *
 * The phone is off-hook when the service's call state is TelephonyManager.CALL_STATE_OFFHOOK.
 */
package com.android.internal.telephony;

import android.os.RemoteException;
import android.telephony.TelephonyManager;

public final class ITelephonySem {

    private ITelephonySem() {
    }

    public static boolean isOffhook(ITelephony self) throws RemoteException {
        return self.getCallState() == TelephonyManager.CALL_STATE_OFFHOOK;
    }
}
