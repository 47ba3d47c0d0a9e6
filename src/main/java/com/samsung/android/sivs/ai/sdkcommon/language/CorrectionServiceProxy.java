/*
 * Sends a correction request across Binder to the object in remote. requestCorrection writes the
 * interface token, config map, context_type, context, observer binder and params map in that fixed
 * order, and the receiving side must read them in the same order. It then makes a blocking call
 * with code 4 and rethrows any exception the remote side recorded in the reply.
 */
package com.samsung.android.sivs.ai.sdkcommon.language;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.samsung.android.sdk.scs.ai.language.service.LlmServiceObserver2;

import java.util.Map;

public final class CorrectionServiceProxy implements ICorrectionService {
    public IBinder remote;

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this.remote;
    }

    public final void requestCorrection(Map config, String context_type, String context, LlmServiceObserver2 observer, Map params) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.samsung.android.sivs.ai.sdkcommon.language.ICorrectionService");
            // Writing -1 rather than a count keeps a null map distinct from an empty one, which
            // writes 0 and no entries.
            if (config == null) {
                data.writeInt(-1);
            } else {
                data.writeInt(config.size());
                config.forEach(new ParcelEntryWriter(data, 12));
            }
            data.writeString(context_type);
            data.writeString(context);
            data.writeStrongInterface(observer);
            if (params == null) {
                data.writeInt(-1);
            } else {
                data.writeInt(params.size());
                params.forEach(new ParcelEntryWriter(data, 13));
            }
            this.remote.transact(4, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
