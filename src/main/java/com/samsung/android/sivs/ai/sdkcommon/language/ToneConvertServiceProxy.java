/*
 * Client-side proxy with two tone conversion calls that build the same parcel layout: interface
 * token, config map, context_type, context, observer binder and params map. convertTone sends it
 * with transaction code 6 and convertToneSecondary with code 4. Both use StringPairWriter, whose
 * output does not depend on its index, so the same arguments yield identical parcel contents and
 * only the code differs. Each call blocks for the reply, rethrows any exception it carries and
 * recycles both parcels in finally.
 */
package com.samsung.android.sivs.ai.sdkcommon.language;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.samsung.android.sdk.scs.ai.language.service.LlmServiceObserver2;

import java.util.Map;

public final class ToneConvertServiceProxy implements IToneConvertService {
    public IBinder remote;

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this.remote;
    }

    /**
     * Both maps may hold only String keys and values, because StringPairWriter casts each entry; a
     * null map is sent as -1.
     */
    public final void convertTone(Map config, String context_type, String context, LlmServiceObserver2 observer, Map params) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.samsung.android.sivs.ai.sdkcommon.language.IToneConvertService");
            if (config == null) {
                data.writeInt(-1);
            } else {
                data.writeInt(config.size());
                config.forEach(new StringPairWriter(data, 5));
            }
            data.writeString(context_type);
            data.writeString(context);
            data.writeStrongInterface(observer);
            if (params == null) {
                data.writeInt(-1);
            } else {
                data.writeInt(params.size());
                params.forEach(new StringPairWriter(data, 6));
            }
            // Transaction code 6 is the only thing that separates this call's parcel from
            // convertToneSecondary's on the receiving side.
            this.remote.transact(6, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    public final void convertToneSecondary(Map config, String context_type, String context, LlmServiceObserver2 observer, Map params) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.samsung.android.sivs.ai.sdkcommon.language.IToneConvertService");
            if (config == null) {
                data.writeInt(-1);
            } else {
                data.writeInt(config.size());
                config.forEach(new StringPairWriter(data, 3));
            }
            data.writeString(context_type);
            data.writeString(context);
            data.writeStrongInterface(observer);
            if (params == null) {
                data.writeInt(-1);
            } else {
                data.writeInt(params.size());
                params.forEach(new StringPairWriter(data, 4));
            }
            this.remote.transact(4, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
