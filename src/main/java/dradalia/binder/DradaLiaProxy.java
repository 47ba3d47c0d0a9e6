/*
 * A client-side Binder proxy that marshals calls into Parcels for the object in remote. Each call
 * writes the interface token, an int 0, a fixed service-id string, then its arguments in a fixed
 * order. It runs a blocking transact with its own code, 2 or 3, rethrows any remote exception
 * through readException and returns the int reply.
 */
package dradalia.binder;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class DradaLiaProxy
        implements DradaLiaInterface {
    /**
     * Must be set before any call; both methods transact on it directly.
     */
    public IBinder remote;

    @Override
    public final IBinder asBinder() {
        return remote;
    }

    public final int sendStrings(String moduleID, String token) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        int result;
        try {
            data.writeInterfaceToken("com.sec.android.diagmonagent.sa.IDMAInterface");
            data.writeInt(0);
            data.writeString("YOUR-SERVICE-ID");
            data.writeString(moduleID);
            data.writeString(token);
            // Argument order must match what the remote side reads for code 2. Flags 0 make the
            // call wait for the reply.
            remote.transact(2, data, reply, 0);
            reply.readException();
            result = reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
        return result;
    }

    public final int sendWithTimestamp(long timestamp, String moduleID, String token) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        int result;
        try {
            data.writeInterfaceToken("com.sec.android.diagmonagent.sa.IDMAInterface");
            data.writeInt(0);
            data.writeString("YOUR-SERVICE-ID");
            data.writeString(moduleID);
            data.writeLong(timestamp);
            data.writeString(token);
            remote.transact(3, data, reply, 0);
            reply.readException();
            result = reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
        return result;
    }
}
