/*
 * Both request methods follow one sequence. They write the interface descriptor, a 1 marking a
 * present argument and the request Bundle, then call transact synchronously (flags 0) with code 1
 * for requestImage or 2 for requestImageMetadata. readException rethrows any remote-side
 * exception. A Bundle is read only if the next int is nonzero; otherwise null is returned. Both
 * Parcels are recycled in finally, whether the call succeeds or throws.
 */
package sdk.image.ipc;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

// Client-side binder proxy for the remote image service
public final class ImageServiceProxy implements ImageService {
    /**
     * Must be assigned before either request method is called; asBinder returns it as is.
     */
    public IBinder remote;

    @Override
    public IBinder asBinder() {
        return this.remote;
    }

    public Bundle requestImage(Bundle request) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.samsung.android.scs.ai.sdkcommon.image.IImageService");
            data.writeInt(1);
            request.writeToParcel(data, 0);
            this.remote.transact(1, data, reply, 0);
            reply.readException();
            Bundle result = reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(reply) : null;
            return result;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    public Bundle requestImageMetadata(Bundle request) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.samsung.android.scs.ai.sdkcommon.image.IImageService");
            data.writeInt(1);
            request.writeToParcel(data, 0);
            this.remote.transact(2, data, reply, 0);
            reply.readException();
            Bundle result = reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(reply) : null;
            return result;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
