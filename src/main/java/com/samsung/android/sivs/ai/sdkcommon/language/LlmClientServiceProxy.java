/*
 * Builds and sends a blocking sendLlmRequest call. A params map, an optional Bundle, the observer
 * binder and an extras map are written in that order and go to mRemote with code 2.
 */
package com.samsung.android.sivs.ai.sdkcommon.language;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.samsung.android.sdk.scs.ai.language.service.LlmServiceObserver2;

import java.util.Map;

public final class LlmClientServiceProxy implements ILlmClientService {
    public IBinder mRemote;

    @Override
    public final IBinder asBinder() {
        return this.mRemote;
    }

    public final void sendLlmRequest(Map params, Bundle bundle, LlmServiceObserver2 observer, Map extras) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.samsung.android.sivs.ai.sdkcommon.language.ILlmClientService");
            if (params == null) {
                data.writeInt(-1);
            } else {
                data.writeInt(params.size());
                params.forEach(new EntryWriter(data, 28));
            }
            // The Bundle is prefixed by a presence flag, either 1 followed by its contents or a
            // lone 0 for null, so the reader knows whether to unpack one.
            if (bundle != null) {
                data.writeInt(1);
                bundle.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            data.writeStrongInterface(observer);
            if (extras == null) {
                data.writeInt(-1);
            } else {
                data.writeInt(extras.size());
                extras.forEach(new EntryWriter(data, 29));
            }
            // readException turns a remote failure into an exception here, and both parcels are
            // recycled in finally either way.
            this.mRemote.transact(2, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
