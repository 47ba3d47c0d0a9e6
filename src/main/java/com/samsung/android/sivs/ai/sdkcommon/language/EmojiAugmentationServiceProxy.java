/*
 * Sends an emoji augmentation request across Binder to the object in remote. augmentEmoji writes
 * the interface token, config map, emoji string, observer binder and context map in a fixed order
 * that the receiver reads by position. It then blocks on transaction code 4 and rethrows any
 * exception reported in the reply, and both parcels are recycled in finally even when transact or
 * readException throws.
 */
package com.samsung.android.sivs.ai.sdkcommon.language;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.samsung.android.sdk.scs.ai.language.service.LlmServiceObserver2;

import java.util.Map;

public final class EmojiAugmentationServiceProxy implements IEmojiAugmentationService {
    public IBinder remote;

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this.remote;
    }

    public final void augmentEmoji(Map config, String emoji, LlmServiceObserver2 observer, Map context) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.samsung.android.sivs.ai.sdkcommon.language.IEmojiAugmentationService");
            if (config == null) {
                data.writeInt(-1);
            } else {
                data.writeInt(config.size());
                config.forEach(new ParcelEntryWriter(data, 14));
            }
            data.writeString(emoji);
            data.writeStrongInterface(observer);
            // A null context is sent as -1, while an empty one is sent as 0 with no entries.
            if (context == null) {
                data.writeInt(-1);
            } else {
                data.writeInt(context.size());
                context.forEach(new ParcelEntryWriter(data, 15));
            }
            this.remote.transact(4, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
