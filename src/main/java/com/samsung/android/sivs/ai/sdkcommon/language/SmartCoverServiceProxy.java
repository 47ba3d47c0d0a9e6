/*
 * Sends sendSmartCoverRequest as one blocking transaction. A params map, a text string, the
 * observer binder and an extras map follow the interface token and are passed to mRemote with code
 * 4.
 */
package com.samsung.android.sivs.ai.sdkcommon.language;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.samsung.android.sdk.scs.ai.language.service.LlmServiceObserver2;

import java.util.Map;

public final class SmartCoverServiceProxy implements ISmartCoverService {
    public IBinder mRemote;

    @Override
    public final IBinder asBinder() {
        return this.mRemote;
    }

    public final void sendSmartCoverRequest(Map params, String text, LlmServiceObserver2 observer, Map extras) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.samsung.android.sivs.ai.sdkcommon.language.ISmartCoverService");
            if (params == null) {
                data.writeInt(-1);
            } else {
                data.writeInt(params.size());
                // The count written just before must equal the number of entries that
                // ParcelStringWriter emits, so the map must not change while the call is being
                // built.
                params.forEach(new ParcelStringWriter(data, 4));
            }
            data.writeString(text);
            data.writeStrongInterface(observer);
            if (extras == null) {
                data.writeInt(-1);
            } else {
                data.writeInt(extras.size());
                extras.forEach(new ParcelStringWriter(data, 5));
            }
            // Nothing is read from the reply beyond the exception header.
            this.mRemote.transact(4, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
