/*
 * Client-side proxy with three translation calls over one remote binder: translateText (code 2),
 * translateBatch (code 3) and translate (code 4). Each writes the interface token and a config map
 * as a count plus key and value strings through StringPairWriter. It then writes its text input,
 * the source and target language strings, an observer binder and, except in translateText, a
 * trailing map. Calls block for the reply, rethrow any exception the remote side wrote, and
 * recycle both parcels in finally.
 */
package com.samsung.android.sivs.ai.sdkcommon.language;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.samsung.android.sdk.scs.ai.language.service.LlmServiceObserver2;

import java.util.List;
import java.util.Map;

public final class TranslationServiceProxy implements ITranslationService {
    public IBinder remote;

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this.remote;
    }

    /**
     * Layout: token, config, text, source_lang, target_lang, observer, context. Example: config
     * {"k"="v"} with a null context writes 1, "k", "v", then the three strings, the observer and
     * finally -1.
     */
    public final void translate(Map config, String text, String source_lang, String target_lang, LlmServiceObserver2 observer, Map context) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.samsung.android.sivs.ai.sdkcommon.language.ITranslationService");
            if (config == null) {
                data.writeInt(-1);
            } else {
                data.writeInt(config.size());
                config.forEach(new StringPairWriter(data, 9));
            }
            data.writeString(text);
            data.writeString(source_lang);
            data.writeString(target_lang);
            data.writeStrongInterface(observer);
            if (context == null) {
                data.writeInt(-1);
            } else {
                data.writeInt(context.size());
                context.forEach(new StringPairWriter(data, 10));
            }
            this.remote.transact(4, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Takes an ITextObserver rather than an LlmServiceObserver2 and writes no trailing map, so the
     * parcel ends right after the observer.
     */
    public final void translateText(Map config, String text, String source_lang, String target_lang, ITextObserver observer) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.samsung.android.sivs.ai.sdkcommon.language.ITranslationService");
            if (config == null) {
                data.writeInt(-1);
            } else {
                data.writeInt(config.size());
                config.forEach(new StringPairWriter(data, 11));
            }
            data.writeString(text);
            data.writeString(source_lang);
            data.writeString(target_lang);
            data.writeStrongInterface(observer);
            this.remote.transact(2, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * inputText is written as one string list in the slot where the other calls put a single text
     * string. Config and params go through StringPairWriter, so their keys and values must be
     * Strings.
     */
    public final void translateBatch(Map config, List inputText, String source_lang, String target_lang, ILlmServiceObserver observer, Map params) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.samsung.android.sivs.ai.sdkcommon.language.ITranslationService");
            if (config == null) {
                data.writeInt(-1);
            } else {
                data.writeInt(config.size());
                config.forEach(new StringPairWriter(data, 7));
            }
            data.writeStringList(inputText);
            data.writeString(source_lang);
            data.writeString(target_lang);
            data.writeStrongInterface(observer);
            if (params == null) {
                data.writeInt(-1);
            } else {
                data.writeInt(params.size());
                params.forEach(new StringPairWriter(data, 8));
            }
            this.remote.transact(3, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
