/*
 * A BiConsumer of a CallStateListener and a subscription id that unregisters the listener from
 * telephony. Mode 0 uses a TelephonyManager for that subscription; other modes use the default
 * TelephonyManager and ignore the id.
 */
package app.camera.device;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.function.BiConsumer;

public final class CallbackUnregister implements BiConsumer {
    public final int mode;
    public final CallStateManager manager;

    public CallbackUnregister(CallStateManager manager, int mode) {
        this.mode = mode;
        this.manager = manager;
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        CallStateListener callback = (CallStateListener) obj;
        // createForSubscriptionId takes an int, so in mode 0 a null id fails with
        // NullPointerException during unboxing.
        Integer num = (Integer) obj2;
        switch (this.mode) {
            case 0:
                TelephonyManager telephonyManager = ((TelephonyManager) this.manager.activity.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE)).createForSubscriptionId(num);
                // A null listener or a null manager is skipped without error.
                if (telephonyManager != null && callback != null) {
                    telephonyManager.unregisterTelephonyCallback(callback);
                    break;
                }
                break;
            default:
                TelephonyManager telephonyManager2 = (TelephonyManager) this.manager.activity.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
                if (telephonyManager2 != null && callback != null) {
                    telephonyManager2.unregisterTelephonyCallback(callback);
                    break;
                }
                break;
        }
    }
}
