/*
 * Sends a notes organization request across Binder to the object in remote. organizeNotes writes
 * the interface token, config map, text, locale, observer binder and context map in that order. It
 * then blocks on transaction code 5 and rethrows any remote exception from the reply. A null map
 * is sent as the count -1, so the receiver can tell it apart from an empty map's 0.
 */
package com.samsung.android.sivs.ai.sdkcommon.language;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.samsung.android.sdk.scs.ai.language.service.LlmServiceObserver2;

import java.util.Map;

public final class NotesOrganizationServiceProxy implements INotesOrganizationService {
    public IBinder remote;

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this.remote;
    }

    public final void organizeNotes(Map config, String text, String locale, LlmServiceObserver2 observer, Map context) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.samsung.android.sivs.ai.sdkcommon.language.INotesOrganizationService");
            if (config == null) {
                data.writeInt(-1);
            } else {
                data.writeInt(config.size());
                config.forEach(new ParcelPairWriter(data, 2));
            }
            data.writeString(text);
            data.writeString(locale);
            data.writeStrongInterface(observer);
            if (context == null) {
                data.writeInt(-1);
            } else {
                data.writeInt(context.size());
                context.forEach(new ParcelPairWriter(data, 3));
            }
            this.remote.transact(5, data, reply, 0);
            reply.readException();
        } finally {
            // Recycling in finally returns both parcels to the pool even when transact or
            // readException throws.
            reply.recycle();
            data.recycle();
        }
    }
}
