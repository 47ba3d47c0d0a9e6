/*
 * Client proxy for IWritingComposerService with three blocking calls. composeWriting and
 * composeWritingWithFile write the same layout (params, two strings, a file descriptor, two more
 * strings, an int, the observer and extras) and differ only in transaction code (1 and 3) and in
 * the ints given to StringPairWriter. composeWritingWithList replaces the descriptor with a string
 * list and a counted run of parcelables and uses code 4. Each call transacts on mRemote, rethrows
 * any remote exception and recycles both parcels in finally.
 */
package com.samsung.android.sivs.ai.sdkcommon.language;

import android.os.IBinder;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;
import android.os.RemoteException;

import com.samsung.android.sdk.scs.ai.language.service.LlmServiceObserver2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import util.CameraStateMapper;

public final class WritingComposerServiceProxy implements IWritingComposerService {
    public IBinder mRemote;

    @Override
    public final IBinder asBinder() {
        return this.mRemote;
    }

    public final void composeWriting(Map params, String firstText, String secondText, ParcelFileDescriptor fileDescriptor, String thirdText, String fourthText, int value, LlmServiceObserver2 observer, Map extras) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.samsung.android.sivs.ai.sdkcommon.language.IWritingComposerService");
            if (params == null) {
                data.writeInt(-1);
            } else {
                data.writeInt(params.size());
                params.forEach(new StringPairWriter(data, 15));
            }
            data.writeString(firstText);
            data.writeString(secondText);
            // The descriptor is written through CameraStateMapper.writeParcelable, between
            // secondText and thirdText, so the receiver must read it at that same position.
            CameraStateMapper.writeParcelable(data, fileDescriptor);
            data.writeString(thirdText);
            data.writeString(fourthText);
            data.writeInt(value);
            data.writeStrongInterface(observer);
            // Writes -1 for null extras; otherwise it writes the count and then each entry.
            if (extras == null) {
                data.writeInt(-1);
            } else {
                data.writeInt(extras.size());
                extras.forEach(new StringPairWriter(data, 16));
            }
            this.mRemote.transact(1, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Sent with code 4. parcelables must be non-null because its size is read directly; an empty
     * list writes a count of 0 and no items.
     */
    public final void composeWritingWithList(Map params, String text, List strings, ArrayList parcelables, String secondText, String thirdText, int value, LlmServiceObserver2 observer, Map extras) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.samsung.android.sivs.ai.sdkcommon.language.IWritingComposerService");
            if (params == null) {
                data.writeInt(-1);
            } else {
                data.writeInt(params.size());
                params.forEach(new StringPairWriter(data, 17));
            }
            data.writeString(text);
            data.writeStringList(strings);
            // The count comes first and then each item. For example, three items write 3 followed
            // by three entries, which tells the reader how many to read.
            int size = parcelables.size();
            data.writeInt(size);
            for (int index = 0; index < size; index++) {
                CameraStateMapper.writeParcelable(data, (Parcelable) parcelables.get(index));
            }
            data.writeString(secondText);
            data.writeString(thirdText);
            data.writeInt(value);
            data.writeStrongInterface(observer);
            if (extras == null) {
                data.writeInt(-1);
            } else {
                data.writeInt(extras.size());
                extras.forEach(new StringPairWriter(data, 18));
            }
            this.mRemote.transact(4, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Uses the same field order as composeWriting, but the code is 3 and the StringPairWriter ints
     * differ, so the transaction code alone tells the receiver which of the two calls this is.
     */
    public final void composeWritingWithFile(Map params, String firstText, String secondText, ParcelFileDescriptor fileDescriptor, String thirdText, String fourthText, int value, LlmServiceObserver2 observer, Map extras) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.samsung.android.sivs.ai.sdkcommon.language.IWritingComposerService");
            if (params == null) {
                data.writeInt(-1);
            } else {
                data.writeInt(params.size());
                params.forEach(new StringPairWriter(data, 13));
            }
            data.writeString(firstText);
            data.writeString(secondText);
            CameraStateMapper.writeParcelable(data, fileDescriptor);
            data.writeString(thirdText);
            data.writeString(fourthText);
            data.writeInt(value);
            data.writeStrongInterface(observer);
            if (extras == null) {
                data.writeInt(-1);
            } else {
                data.writeInt(extras.size());
                extras.forEach(new StringPairWriter(data, 14));
            }
            this.mRemote.transact(3, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
