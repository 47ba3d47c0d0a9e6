/*
 * Client-side proxy offering four summarization calls over one remote binder, each with its own
 * transaction code: summarizeWithContext 4, summarizeText 6, summarize 7 and summarizeWithOptions
 * 8. Every call writes the interface token first, then a config map as a count plus entries, then
 * its strings and observer. Three of the calls also write a trailing map, and the receiver reads
 * all of these by position. Calls block until the reply arrives, rethrow any exception the remote
 * side reported, and recycle both parcels in finally.
 */
package com.samsung.android.sivs.ai.sdkcommon.language;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.samsung.android.sdk.scs.ai.language.service.LlmServiceObserver2;

import java.util.Map;

public final class SummarizationServiceProxy implements ISummarizationService {
    public IBinder remote;

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this.remote;
    }

    /**
     * Parcel layout: token, config, text, text_type, locale, observer, params. Config entries go
     * through ParcelPairWriter, while params entries go through StringPairWriter, which casts each
     * key and value to String. So params must map String to String, or ClassCastException stops
     * the write midway.
     */
    public final void summarize(Map config, String text, String text_type, String locale, LlmServiceObserver2 observer, Map params) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.samsung.android.sivs.ai.sdkcommon.language.ISummarizationService");
            if (config == null) {
                data.writeInt(-1);
            } else {
                data.writeInt(config.size());
                config.forEach(new ParcelPairWriter(data, 29));
            }
            data.writeString(text);
            data.writeString(text_type);
            data.writeString(locale);
            data.writeStrongInterface(observer);
            if (params == null) {
                data.writeInt(-1);
            } else {
                data.writeInt(params.size());
                params.forEach(new StringPairWriter(data, 0));
            }
            this.remote.transact(7, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * No trailing map is written, so the parcel ends right after the observer binder.
     */
    public final void summarizeText(Map config, String text, String locale, LlmServiceObserver2 observer) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.samsung.android.sivs.ai.sdkcommon.language.ISummarizationService");
            if (config == null) {
                data.writeInt(-1);
            } else {
                data.writeInt(config.size());
                config.forEach(new ParcelPairWriter(data, 26));
            }
            data.writeString(text);
            data.writeString(locale);
            data.writeStrongInterface(observer);
            this.remote.transact(6, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Both maps go through StringPairWriter, so every key and value in config and
     * autoLineBreakOptions must be a String. A null autoLineBreakOptions is sent as -1, while a
     * two-entry map is sent as 2 followed by four strings.
     */
    public final void summarizeWithOptions(Map config, String text, String locale, LlmServiceObserver2 observer, Map autoLineBreakOptions) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.samsung.android.sivs.ai.sdkcommon.language.ISummarizationService");
            if (config == null) {
                data.writeInt(-1);
            } else {
                data.writeInt(config.size());
                config.forEach(new StringPairWriter(data, 1));
            }
            data.writeString(text);
            data.writeString(locale);
            data.writeStrongInterface(observer);
            if (autoLineBreakOptions == null) {
                data.writeInt(-1);
            } else {
                data.writeInt(autoLineBreakOptions.size());
                autoLineBreakOptions.forEach(new StringPairWriter(data, 2));
            }
            this.remote.transact(8, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    public final void summarizeWithContext(Map config, String text, String locale, String outputOptions, LlmServiceObserver2 observer, Map context) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.samsung.android.sivs.ai.sdkcommon.language.ISummarizationService");
            if (config == null) {
                data.writeInt(-1);
            } else {
                data.writeInt(config.size());
                config.forEach(new ParcelPairWriter(data, 27));
            }
            data.writeString(text);
            // Two empty strings sit between text and locale, so the strings go out as text, "",
            // "", locale, outputOptions, and the receiver reads them by position.
            data.writeString("");
            data.writeString("");
            data.writeString(locale);
            data.writeString(outputOptions);
            data.writeStrongInterface(observer);
            if (context == null) {
                data.writeInt(-1);
            } else {
                data.writeInt(context.size());
                context.forEach(new ParcelPairWriter(data, 28));
            }
            this.remote.transact(4, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
