/*
 * Marshals a processGeneric call for IGenericService: a params map, two strings, the observer
 * binder and an extras map are written in that order, then sent through mRemote with code 4 while
 * the caller waits. The receiver must read the fields in the same order.
 */
package com.samsung.android.sivs.ai.sdkcommon.language;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.samsung.android.sdk.scs.ai.language.service.LlmServiceObserver2;

import java.util.Map;

public final class GenericServiceProxy implements IGenericService {
    public IBinder mRemote;

    @Override
    public final IBinder asBinder() {
        return this.mRemote;
    }

    public final void processGeneric(Map params, String firstText, String secondText, LlmServiceObserver2 observer, Map extras) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.samsung.android.sivs.ai.sdkcommon.language.IGenericService");
            // -1 stands for a null map; an empty map writes 0 and no entries.
            if (params == null) {
                data.writeInt(-1);
            } else {
                data.writeInt(params.size());
                params.forEach(new EntryWriter(data, 26));
            }
            data.writeString(firstText);
            data.writeString(secondText);
            // A null observer is written as a null binder.
            data.writeStrongInterface(observer);
            if (extras == null) {
                data.writeInt(-1);
            } else {
                data.writeInt(extras.size());
                extras.forEach(new EntryWriter(data, 27));
            }
            this.mRemote.transact(4, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
