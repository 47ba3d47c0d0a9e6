/*
 * Stand-in for the vendor members of android.telephony.TelephonyManager in the phone's firmware:
 * semGetCallState(int) (the call state of one subscription) and semIsVideoCall().
 * build/SemFramework.java adds them to TelephonyManager.
 */
package android.telephony;

public final class TelephonyManagerSem {

    private TelephonyManagerSem() {
    }

    public static int semGetCallState(TelephonyManager self, int subscriptionId) {
        return self.createForSubscriptionId(subscriptionId).getCallState();
    }

    /** Whether a video call is going on. The host's telephony places no video calls. */
    public static boolean semIsVideoCall(TelephonyManager self) {
        return false;
    }
}
