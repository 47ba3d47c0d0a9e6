/*
 * Client-side proxy that sends two kinds of request to the remote binder: registerTools with
 * transaction code 1 and submitRequest with code 2. Each method fills a fresh data parcel in a
 * fixed order, starting with the interface token. It then makes a blocking call (flags 0) and
 * rethrows any exception the remote side wrote into the reply. The two calls share nothing but the
 * remote binder, and this class enforces no order between them.
 */
package com.samsung.android.sivs.ai.sdkcommon.language;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.samsung.android.sdk.scs.ai.language.service.LlmServiceObserver2;

import java.util.List;
import java.util.Map;

public final class McpServiceProxy implements IMcpService {
    public IBinder remote;

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this.remote;
    }

    public final void registerTools(Map config, List toolInfos, LlmServiceObserver2 observer) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.samsung.android.sivs.ai.sdkcommon.language.IMcpService");
            // A size of -1 marks a null map
            if (config == null) {
                data.writeInt(-1);
            } else {
                data.writeInt(config.size());
                config.forEach(new ParcelPairWriter(data, 0));
            }
            // The tool descriptions travel as one list of strings, placed after the config entries
            // and before the observer.
            data.writeStringList(toolInfos);
            data.writeStrongInterface(observer);
            this.remote.transact(1, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    public final void submitRequest(Map config, String context_type, String context, String tool_name, LlmServiceObserver2 observer) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.samsung.android.sivs.ai.sdkcommon.language.IMcpService");
            if (config == null) {
                data.writeInt(-1);
            } else {
                data.writeInt(config.size());
                config.forEach(new ParcelPairWriter(data, 1));
            }
            // The three strings follow the config map in the order context_type, context,
            // tool_name, so swapping arguments changes what the receiver reads in each slot.
            data.writeString(context_type);
            data.writeString(context);
            data.writeString(tool_name);
            data.writeStrongInterface(observer);
            this.remote.transact(2, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
