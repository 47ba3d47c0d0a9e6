/*
 * Sends one blocking Binder call for convertFormat: two maps, two strings and an observer binder
 * are written in a fixed order after the interface token, then passed to mRemote with code 1.
 * mRemote must be set before the call.
 */
package com.samsung.android.sivs.ai.sdkcommon.language;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.samsung.android.sdk.scs.ai.language.service.LlmServiceObserver2;

import java.util.Map;

public final class FormatConversionServiceProxy implements IFormatConversionService {
    /**
     * Remote binder that asBinder returns and every call is sent through.
     */
    public IBinder mRemote;

    @Override
    public final IBinder asBinder() {
        return this.mRemote;
    }

    public final void convertFormat(Map params, String firstText, String secondText, LlmServiceObserver2 observer, Map extras) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.samsung.android.sivs.ai.sdkcommon.language.IFormatConversionService");
            // A count of -1 marks a null map, so the reader can tell it apart from an empty map,
            // which writes 0 and no entries.
            if (params == null) {
                data.writeInt(-1);
            } else {
                data.writeInt(params.size());
                params.forEach(new EntryWriter(data, 24));
            }
            data.writeString(firstText);
            data.writeString(secondText);
            data.writeStrongInterface(observer);
            if (extras == null) {
                data.writeInt(-1);
            } else {
                data.writeInt(extras.size());
                extras.forEach(new EntryWriter(data, 25));
            }
            // Flag 0 makes the call two-way, so it blocks until the reply arrives; readException
            // then rethrows any exception the remote side wrote.
            this.mRemote.transact(1, data, reply, 0);
            reply.readException();
        } finally {
            // The finally block recycles both parcels even when transact or readException throws.
            reply.recycle();
            data.recycle();
        }
    }
}
