/*
 * Holds a remote binder for IBaseLanguageService and returns it unchanged from asBinder; callers
 * assign remote directly.
 */
package com.samsung.android.sivs.ai.sdkcommon.language;

import android.os.IBinder;

public final class BaseLanguageServiceProxy implements IBaseLanguageService {
    public IBinder remote;

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this.remote;
    }
}
