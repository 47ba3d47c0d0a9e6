/*
 * A client-side binder proxy that turns each method call into a transaction on remoteBinder. Each
 * call obtains a request Parcel and a reply Parcel, writes the interface token and arguments, and
 * transacts with its own code. It then rethrows any exception the remote side wrote and returns
 * the reply's int. Both parcels are recycled in finally, whether or not the call throws.
 * remoteBinder must be assigned before any call, since nothing in this class sets it.
 */
package cloud.zendezo;

import android.os.IBinder;

public final class DownloadServiceProxy implements ActionListener {
    public android.os.IBinder remoteBinder;

    public final int getStatus(String str) throws android.os.RemoteException {
        android.os.Parcel dataBuffer1 = android.os.Parcel.obtain();
        android.os.Parcel dataBuffer2 = android.os.Parcel.obtain();
        try {
            // The token must match the descriptor the remote side checks, so every method writes
            // the same string first.
            dataBuffer1.writeInterfaceToken("com.samsung.android.visual.ai.sdkcommon.cloudcore.IDownloadService");
            dataBuffer1.writeString(str);
            // Flag 0 makes a blocking two-way call, so the reply is filled before readException
            // runs.
            this.remoteBinder.transact(4, dataBuffer1, dataBuffer2, 0);
            // readException must come before readInt, because the reply starts with the exception
            // header. A remote failure surfaces here as a thrown exception.
            dataBuffer2.readException();
            return dataBuffer2.readInt();
        } finally {
            // The reply is recycled before the request, and both are recycled even when transact
            // or readException throws.
            dataBuffer2.recycle();
            dataBuffer1.recycle();
        }
    }

    @Override
    public final IBinder asBinder() {
        return this.remoteBinder;
    }

    public final int startDownload(String[] strArr, boolean z6, boolean z7) throws android.os.RemoteException {
        android.os.Parcel dataBuffer1 = android.os.Parcel.obtain();
        android.os.Parcel dataBuffer2 = android.os.Parcel.obtain();
        try {
            dataBuffer1.writeInterfaceToken("com.samsung.android.visual.ai.sdkcommon.cloudcore.IDownloadService");
            // The fixed string litert always goes ahead of the array. The two booleans follow as
            // ints 1 or 0, and this order must match the order the remote side reads.
            dataBuffer1.writeString("litert");
            dataBuffer1.writeStringArray(strArr);
            dataBuffer1.writeInt(z6 ? 1 : 0);
            dataBuffer1.writeInt(z7 ? 1 : 0);
            this.remoteBinder.transact(7, dataBuffer1, dataBuffer2, 0);
            dataBuffer2.readException();
            return dataBuffer2.readInt();
        } finally {
            dataBuffer2.recycle();
            dataBuffer1.recycle();
        }
    }

    /**
     * Same shape as getStatus, but with code 5. Only the transaction code tells these
     * single-string calls apart on the remote side.
     */
    public final int cancelDownload(String str) throws android.os.RemoteException {
        android.os.Parcel dataBuffer1 = android.os.Parcel.obtain();
        android.os.Parcel dataBuffer2 = android.os.Parcel.obtain();
        try {
            dataBuffer1.writeInterfaceToken("com.samsung.android.visual.ai.sdkcommon.cloudcore.IDownloadService");
            dataBuffer1.writeString(str);
            this.remoteBinder.transact(5, dataBuffer1, dataBuffer2, 0);
            dataBuffer2.readException();
            return dataBuffer2.readInt();
        } finally {
            dataBuffer2.recycle();
            dataBuffer1.recycle();
        }
    }

    /**
     * Same shape again, with code 6.
     */
    public final int removeDownload(String str) throws android.os.RemoteException {
        android.os.Parcel dataBuffer1 = android.os.Parcel.obtain();
        android.os.Parcel dataBuffer2 = android.os.Parcel.obtain();
        try {
            dataBuffer1.writeInterfaceToken("com.samsung.android.visual.ai.sdkcommon.cloudcore.IDownloadService");
            dataBuffer1.writeString(str);
            this.remoteBinder.transact(6, dataBuffer1, dataBuffer2, 0);
            dataBuffer2.readException();
            return dataBuffer2.readInt();
        } finally {
            dataBuffer2.recycle();
            dataBuffer1.recycle();
        }
    }

}
