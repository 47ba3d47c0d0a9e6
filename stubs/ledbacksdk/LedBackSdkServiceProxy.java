/*
 * Stand-in for the proxy of the LED back cover's service interface (see ILedBackSdkService): wraps
 * the service's remote binder, to which the callers send their transactions.
 */
package ledbacksdk;

import android.os.IBinder;

public class LedBackSdkServiceProxy implements ILedBackSdkService {
    public final IBinder remote;

    public LedBackSdkServiceProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
