/*
 * Sends sendSpacRequest to mRemote as a blocking transaction with code 1, writing a params map, a
 * text string, an optional Bundle and an ILlmServiceObserver binder in that order. The interface
 * token written first is the ISpacClientService name.
 */
package com.samsung.android.sivs.ai.sdkcommon.language;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.Map;

public final class SpacClientServiceProxy implements ISuggestionServiceBase {
    public IBinder mRemote;

    @Override
    public final IBinder asBinder() {
        return this.mRemote;
    }

    public final void sendSpacRequest(Map params, String text, Bundle bundle, ILlmServiceObserver observer) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.samsung.android.sivs.ai.sdkcommon.language.ISpacClientService");
            if (params == null) {
                data.writeInt(-1);
            } else {
                data.writeInt(params.size());
                params.forEach(new ParcelStringWriter(data, 11));
            }
            data.writeString(text);
            // Writes 1 followed by the Bundle's contents when it is present, or a lone 0 when it
            // is null.
            if (bundle != null) {
                data.writeInt(1);
                bundle.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            data.writeStrongInterface(observer);
            this.mRemote.transact(1, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
