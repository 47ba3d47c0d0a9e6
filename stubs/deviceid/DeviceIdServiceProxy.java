/*
 * Stand-in for the proxy of the phone's device ID service interface (see IDeviceIdService): wraps
 * the service's remote binder, to which the caller sends its transactions itself.
 */
package deviceid;

import android.os.IBinder;

public class DeviceIdServiceProxy implements IDeviceIdService {
    public IBinder mRemote;

    @Override
    public IBinder asBinder() {
        return mRemote;
    }
}
