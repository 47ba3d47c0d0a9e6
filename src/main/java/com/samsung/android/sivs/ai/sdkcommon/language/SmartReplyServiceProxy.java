/*
 * Client proxy for ISmartReplyService with three calls that share one pattern: write the interface
 * token, a counted params map, the text fields and the observer binder, then transact on mRemote
 * and rethrow any remote exception. The methods differ in transaction code (6, 7 and 4), in
 * whether an extras map follows, and in the int passed to ParcelStringWriter. Each call blocks
 * until the remote side replies, and each recycles its two parcels in finally.
 */
package com.samsung.android.sivs.ai.sdkcommon.language;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.samsung.android.sdk.scs.ai.language.service.LlmServiceObserver2;

import java.util.Map;

public final class SmartReplyServiceProxy implements ISmartReplyService {
    public IBinder mRemote;

    @Override
    public final IBinder asBinder() {
        return this.mRemote;
    }

    /**
     * Sends code 6 with no extras map, so the parcel ends with the observer binder.
     */
    public final void suggestReply(Map params, String text, LlmServiceObserver2 observer) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.samsung.android.sivs.ai.sdkcommon.language.ISmartReplyService");
            if (params == null) {
                data.writeInt(-1);
            } else {
                data.writeInt(params.size());
                params.forEach(new ParcelStringWriter(data, 8));
            }
            data.writeString(text);
            data.writeStrongInterface(observer);
            this.mRemote.transact(6, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Sends code 7; firstText is written before secondText, and the receiver must read them in
     * that order.
     */
    public final void suggestReplyWithSubject(Map params, String firstText, String secondText, LlmServiceObserver2 observer, Map extras) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.samsung.android.sivs.ai.sdkcommon.language.ISmartReplyService");
            if (params == null) {
                data.writeInt(-1);
            } else {
                data.writeInt(params.size());
                params.forEach(new ParcelStringWriter(data, 6));
            }
            data.writeString(firstText);
            data.writeString(secondText);
            data.writeStrongInterface(observer);
            // Null extras is encoded as a -1 count with no entries.
            if (extras == null) {
                data.writeInt(-1);
            } else {
                data.writeInt(extras.size());
                extras.forEach(new ParcelStringWriter(data, 7));
            }
            this.mRemote.transact(7, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Uses the same layout as suggestReply plus a trailing extras map, but is sent with code 4,
     * and that code is what tells the receiver which call this is.
     */
    public final void suggestReplyWithOptions(Map params, String text, LlmServiceObserver2 observer, Map extras) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.samsung.android.sivs.ai.sdkcommon.language.ISmartReplyService");
            if (params == null) {
                data.writeInt(-1);
            } else {
                data.writeInt(params.size());
                params.forEach(new ParcelStringWriter(data, 9));
            }
            data.writeString(text);
            data.writeStrongInterface(observer);
            if (extras == null) {
                data.writeInt(-1);
            } else {
                data.writeInt(extras.size());
                extras.forEach(new ParcelStringWriter(data, 10));
            }
            this.mRemote.transact(4, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
