/*
 * Packs a queryUsage request of a params map, two strings, two ints and the observer binder, sends
 * it to mRemote with code 1, and waits for the reply. There is no extras map, so the parcel ends
 * with the observer.
 */
package com.samsung.android.sivs.ai.sdkcommon.language;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.samsung.android.sdk.scs.ai.language.service.LlmCloudUsageRequestRunnable$execute$observer$1;

import java.util.Map;

public final class UsageServiceProxy implements IUsageService {
    public IBinder mRemote;

    @Override
    public final IBinder asBinder() {
        return this.mRemote;
    }

    public final void queryUsage(Map params, String firstText, String secondText, int firstValue, int secondValue, LlmCloudUsageRequestRunnable$execute$observer$1 observer) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.samsung.android.sivs.ai.sdkcommon.language.IUsageService");
            if (params == null) {
                data.writeInt(-1);
            } else {
                data.writeInt(params.size());
                params.forEach(new StringPairWriter(data, 12));
            }
            data.writeString(firstText);
            data.writeString(secondText);
            // Both ints are written raw, with no presence flag, so they are always sent.
            data.writeInt(firstValue);
            data.writeInt(secondValue);
            data.writeStrongInterface(observer);
            this.mRemote.transact(1, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
