/*
 * Holds the fields of a camera control entry plus a service object that must be a
 * CameraControlAidlProxy. getServiceVersion asks that remote service for its version. If the
 * service supports version 3, it reads the exact number through a raw binder transaction.
 * Otherwise it reports 2 or 1 depending on the version 2 probe.
 */
package camera.control;

import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import aidl.CameraControlAidl;
import aidl.CameraControlAidlProxy;

public final class CameraControlClient {
    public int code;
    /**
     * Cast to CameraControlAidlProxy in getServiceVersion, so any other type throws
     * ClassCastException.
     */
    public Object service;
    public Object labelText;
    public Object hintText;
    public int flags;
    public Object footerText;
    public Object iconText;
    public String descriptor;

    public int getServiceVersion() {
        // A RemoteException leaves hasV3 false, so the code falls through to the version 2 probe.
        boolean hasV3 = false;
        try {
            hasV3 = ((CameraControlAidlProxy) ((CameraControlAidl) this.service))
                .supportsVersion(3);
        } catch (RemoteException e) {
            Log.e("CameraControlService", "getControllerVersionFromService fail : RemoteException");
        }
        if (hasV3) {
            try {
                CameraControlAidlProxy proxy = (CameraControlAidlProxy) ((CameraControlAidl) this.service);
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // Transaction 35 returns the version of the remote service
                    data.writeInterfaceToken("com.samsung.accessory.saproviders.sacameracontrolprovider.aidl.ICameraControlAidl");
                    proxy.remote.transact(35, data, reply, 0);
                    // Rethrows any exception the remote side wrote, before the version int is
                    // read.
                    reply.readException();
                    return reply.readInt();
                } finally {
                    // Both parcels are recycled on return and on exception alike.
                    reply.recycle();
                    data.recycle();
                }
            } catch (RemoteException e2) {
                Log.e("CameraControlService", "getServiceVersion fail : RemoteException");
                // A failed version 3 transaction returns -1 and does not fall back to 2 or 1.
                return -1;
            }
        }

        boolean hasV2 = false;
        try {
            hasV2 = ((CameraControlAidlProxy) ((CameraControlAidl) this.service))
                .supportsVersion(2);
        } catch (RemoteException e3) {
            Log.e("CameraControlService", "getControllerVersionFromService fail : RemoteException");
        }
        // A failed version 2 probe counts as version 1.
        return hasV2 ? 2 : 1;
    }
}
